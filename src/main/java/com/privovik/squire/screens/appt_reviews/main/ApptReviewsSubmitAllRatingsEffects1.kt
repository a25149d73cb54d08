/*
 * Function object that returns the alert inputs held in the screen's dependencies, unchanged.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.alerts.AlertShower

internal object ApptReviewsSubmitAllRatingsEffects1 : (ApptReviews.Deps) -> AlertShower.Inputs {
    override fun invoke(deps: ApptReviews.Deps): AlertShower.Inputs = deps.alertInputs
}
