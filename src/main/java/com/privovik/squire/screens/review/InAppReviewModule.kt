package com.privovik.squire.screens.review

import com.google.android.play.core.review.ReviewManager
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.review.data.InAppReviewSharedPrefStore
import com.privovik.squire.screens.review.data.InAppReviewStore
import com.privovik.squire.screens.review.data.ReviewManagerProvider
import toothpick.config.Module

/**
 * The in-app review's bindings in the main activity's scope: one input relay, the store of the
 * customer's answers, Google Play's review manager, and one helper, which holds the session's
 * booking state for all that inject it.
 */
class InAppReviewModule : Module() {
    init {
        bind(InAppReviewHeadless.Inputs::class.java).toInstance(InAppReviewHeadless.Inputs())
        bind(InAppReviewStore::class.java).to(InAppReviewSharedPrefStore::class.java)
        bind(ReviewManager::class.java).toProvider(ReviewManagerProvider::class.java).providesSingleton()
        bind(InAppReviewHelper::class.java).singleton()
    }
}
