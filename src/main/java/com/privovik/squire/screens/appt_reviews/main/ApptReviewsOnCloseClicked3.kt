/*
 * Function object that reads the router out of the screen's dependencies.
 */
package com.privovik.squire.screens.appt_reviews.main

import navigation.Router

internal object ApptReviewsOnCloseClicked3 : (ApptReviews.Deps) -> Router {
    override fun invoke(deps: ApptReviews.Deps): Router = deps.router
}
