package com.privovik.squire.screens.appt_reviews.headless

import navigation.Router
import toothpick.config.Module

/**
 * The appointment reviews' bindings in the main activity's scope: the relay of the reviews asked
 * for. The reviews screen opens on the activity's router, which the scope already binds, so
 * [routerProvider] is not needed for a binding here.
 */
class ApptReviewsHeadlessModule(@Suppress("unused") routerProvider: () -> Router) : Module() {
    init {
        bind(ApptReviewsHeadless.ApptReviewsRequestFlow::class.java).toInstance(ApptReviewsHeadless.ApptReviewsRequestFlow())
    }
}
