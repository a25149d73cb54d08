/*
 * Marks an appointment as resolved by returning a copy with isResolved set to true and every other
 * field unchanged.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo

internal object ApptReviewsHandleSubmitStarsClickedNewState1 : (ApptReviewInfo.ApptInfo) -> ApptReviewInfo.ApptInfo {
    override fun invoke(apptInfo: ApptReviewInfo.ApptInfo): ApptReviewInfo.ApptInfo = apptInfo.copy(isResolved = true)
}
