/*
 * Holds the entered text from construction and, when invoked, returns a copy of the appointment
 * info with textReview replaced by it.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo

internal class ApptReviewsHandleSubmitTextReviewClickedNewState1(private val text: String) : (ApptReviewInfo.ApptInfo) -> ApptReviewInfo.ApptInfo {
    override fun invoke(apptInfo: ApptReviewInfo.ApptInfo): ApptReviewInfo.ApptInfo = apptInfo.copy(textReview = text)
}
