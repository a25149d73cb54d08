/*
 * Builds an ApptReviews.Deps for Toothpick by fetching each of its nine dependencies from the
 * scope it is handed and passing them to the Deps constructor. The flag overrides all return
 * false, so Toothpick neither caches nor scopes the result, and every createInstance call builds a
 * fresh Deps.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.content.Context
import androidx.work.WorkManager
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by the name "<class name>__Factory".
class `ApptReviews$Deps__Factory`: Factory<ApptReviews.Deps> {
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasScopeAnnotation(): Boolean = false
    /**
     * Lookups resolve in the scope that asked for the instance, not in a parent or annotated
     * scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): ApptReviews.Deps {

        val targetScope = getTargetScope(scope)
        // The name qualifier picks the parent's router out from any other Router bindings in the
        // scope.
        val router = targetScope.getInstance(Router::class.java, "com.privovik.squire.screens.appt_reviews.main.ApptReviews.ParentRouter")
        val args = targetScope.getInstance(ApptReviewsArgs::class.java)
        val popUpInputs = targetScope.getInstance(PopUpMessagesHeadless.Inputs::class.java)
        val cache = targetScope.getInstance(ApptReviewsCache::class.java)
        val context = targetScope.getInstance(Context::class.java)
        val alertInputs = targetScope.getInstance(AlertShower.Inputs::class.java)
        val workManager = targetScope.getInstance(WorkManager::class.java)
        val parentListener = targetScope.getInstance(ApptReviews.ParentListener::class.java)
        val configProvider = targetScope.getInstance(ConfigProvider::class.java)
        // Arguments are positional, so their order must match the Deps constructor's parameter
        // order.
        return ApptReviews.Deps(router, args, popUpInputs, cache, context, alertInputs, workManager, parentListener, configProvider)
    }


}
