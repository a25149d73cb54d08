package com.privovik.squire.screens.appt_reviews.headless

import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import navigation.Router
import toothpick.config.Module

/**
 * The appointment reviews' bindings in the main activity's scope: the relay of the reviews asked
 * for, and what the reviews screen the headless opens there asks its scope for: the router it is
 * shown with ([routerProvider], the activity's) and its parent. No screen under that pop-up waits
 * for its result (the worker sends the ratings), so the parent takes it and does nothing.
 */
class ApptReviewsHeadlessModule(routerProvider: () -> Router) : Module() {
    init {
        bind(ApptReviewsHeadless.ApptReviewsRequestFlow::class.java).toInstance(ApptReviewsHeadless.ApptReviewsRequestFlow())
        bind(Router::class.java).toProviderInstance { routerProvider() }
        bind(ApptReviews.ParentListener::class.java).toInstance(object : ApptReviews.ParentListener {
            override fun onResult(output: ApptReviews.Output) = Unit
        })
    }
}
