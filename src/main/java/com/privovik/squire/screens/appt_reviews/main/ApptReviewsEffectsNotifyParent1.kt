/*
 * Hands a screen output straight to the parent listener's onResult callback.
 */
package com.privovik.squire.screens.appt_reviews.main

internal suspend fun notifyParent(output: ApptReviews.Output, deps: ApptReviews.Deps) {
    deps.parentListener.onResult(output)
}
