/*
 * Holds a new star rating and applies it by copying the appointment info with currentRating set to
 * it, with no range check on the value.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo

internal class ApptReviewsOnRatingChangedNewState1(private val newRating: Int) : (ApptReviewInfo.ApptInfo) -> ApptReviewInfo.ApptInfo {
    override fun invoke(apptInfo: ApptReviewInfo.ApptInfo): ApptReviewInfo.ApptInfo = apptInfo.copy(currentRating = newRating)
}
