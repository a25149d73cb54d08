/*
 * Builds an `ApptReviewsHeadless.Deps` for Toothpick by fetching each constructor argument from
 * the given scope and passing them in by name. Every annotation flag returns false, so the factory
 * reports no scope or singleton binding. The router is the only argument fetched by name rather
 * than by type alone.
 */
package com.privovik.squire.screens.appt_reviews.headless

import navigation.Router
import com.privovik.squire.utils.mvu.FlowNavigation
import android.app.Application
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import toothpick.Factory
import toothpick.Scope

/**
 * Each `createInstance` call constructs a new `Deps`. None of the annotation queries below report
 * scoping, releasability or singleton status.
 */
class `ApptReviewsHeadless$Deps__Factory` : Factory<ApptReviewsHeadless.Deps> {
    override fun hasReleasableAnnotation() = false
    override fun hasScopeAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    override fun hasSingletonAnnotation() = false
    override fun hasProvidesSingletonAnnotation() = false

    /**
     * Each `getInstance` call throws if the scope cannot supply that type. A missing binding
     * therefore fails the whole `Deps` creation.
     */
    override fun createInstance(scope: Scope): ApptReviewsHeadless.Deps {
        val targetScope = getTargetScope(scope)
        val application: Application = targetScope.getInstance(Application::class.java)
        val authManager: AuthManager = targetScope.getInstance(AuthManager::class.java)
        val currentCustomerV3Repository: CurrentCustomerV3Repository =
            targetScope.getInstance(CurrentCustomerV3Repository::class.java)
        val customersRepository: CustomersRepository =
            targetScope.getInstance(CustomersRepository::class.java)
        val apptReviewsRequestFlow: ApptReviewsHeadless.ApptReviewsRequestFlow =
            targetScope.getInstance(ApptReviewsHeadless.ApptReviewsRequestFlow::class.java)
        val popUpMessagesHeadlessInputs: PopUpMessagesHeadless.Inputs =
            targetScope.getInstance(PopUpMessagesHeadless.Inputs::class.java)
        val popUpMessagesHeadlessOutputs: PopUpMessagesHeadless.Outputs =
            targetScope.getInstance(PopUpMessagesHeadless.Outputs::class.java)
        // The name passed here is the canonical name of `FlowNavigation`. This matches the
        // `@FlowNavigation` qualifier on `Deps.router`. A plain `Router` lookup without the name
        // would resolve a different binding, or none.
        val flowNavigationRouter: Router =
            targetScope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)
        val apptReviewsInputs: ApptReviewsHeadless.Inputs =
            targetScope.getInstance(ApptReviewsHeadless.Inputs::class.java)
        val configProvider: ConfigProvider =
            targetScope.getInstance(ConfigProvider::class.java)
        val apptReviewsCache: ApptReviewsCache =
            targetScope.getInstance(ApptReviewsCache::class.java)
        return ApptReviewsHeadless.Deps(
            application = application,
            authManager = authManager,
            currentCustomerV3Repository = currentCustomerV3Repository,
            customersRepository = customersRepository,
            apptReviewsRequestFlow = apptReviewsRequestFlow,
            popUpMessagesHeadlessInputs = popUpMessagesHeadlessInputs,
            popUpMessagesHeadlessOutputs = popUpMessagesHeadlessOutputs,
            router = flowNavigationRouter,
            inputs = apptReviewsInputs,
            configProvider = configProvider,
            apptReviewsCache = apptReviewsCache
        )
    }

    /**
     * Dependencies are resolved in the caller's own scope, not in a parent or child scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
