/*
 * Builds a `Main.Deps` for Toothpick by resolving each constructor argument from the scope it is
 * given. `createInstance` asks that scope for fourteen dependencies, one per `Deps` property, and
 * passes them by name. Only the router is fetched under a name, the qualifier string that pairs
 * with the `@FlowNavigation` annotation on the `Deps` constructor. The annotation flags all report
 * false and `getTargetScope` returns its input, so no scope is bound to the factory.
 */
package com.privovik.squire.android.main

import navigation.Router

import com.privovik.common.analytics.AnalyticsService
import com.privovik.notifications.data.DeviceTokenManager
import com.privovik.notifications.headless.PushNotificationsHeadless
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.splash.SplashController
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.root.RootFlow
import com.privovik.surveys.headless.SurveysHeadless

import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName", "RedundantVisibilityModifier")
public class `Main$Deps__Factory` : Factory<Main.Deps> {
  /**
   * Each `getInstance` call resolves one binding from `targetScope`. Arguments are passed by name,
   * so their order here need not match the constructor's.
   */
  public override fun createInstance(scope: Scope): Main.Deps {
    val targetScope = getTargetScope(scope)
    return Main.Deps(
        analyticsService = targetScope.getInstance(AnalyticsService::class.java),
        router = targetScope.getInstance(Router::class.java, "com.privovik.squire.utils.mvu.FlowNavigation"),
        splashController = targetScope.getInstance(SplashController::class.java),
        logoutRequester = targetScope.getInstance(LogoutRequester::class.java),
        deepLinksHeadlessInputs = targetScope.getInstance(DeepLinksHeadless.Inputs::class.java),
        rootFlowInputs = targetScope.getInstance(RootFlow.Inputs::class.java),
        deepLinksHeadlessOutputs = targetScope.getInstance(DeepLinksHeadless.Outputs::class.java),
        popUpMessagesHeadlessInputs =
            targetScope.getInstance(PopUpMessagesHeadless.Inputs::class.java),
        popUpMessagesHeadlessOutputs =
            targetScope.getInstance(PopUpMessagesHeadless.Outputs::class.java),
        surveysHeadlessOutputs = targetScope.getInstance(SurveysHeadless.Outputs::class.java),
        inAppReviewHelper = targetScope.getInstance(InAppReviewHelper::class.java),
        authManager = targetScope.getInstance(AuthManager::class.java),
        deviceTokenManager = targetScope.getInstance(DeviceTokenManager::class.java),
        pushNotificationsHeadlessInputs =
            targetScope.getInstance(PushNotificationsHeadless.Inputs::class.java)
    )
  }

  /**
   * With every annotation flag false, Toothpick sees no singleton, scope or releasable marking on
   * `Deps` and does not keep the instance for later requests.
   */
  public override fun hasReleasableAnnotation(): Boolean = false

  public override fun hasSingletonAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun hasProvidesSingletonAnnotation(): Boolean = false

  public override fun hasProvidesReleasableAnnotation(): Boolean = false

  /**
   * Returns the caller's scope unchanged, so dependencies are looked up wherever the request was
   * made.
   */
  public override fun getTargetScope(scope: Scope): Scope = scope
}
