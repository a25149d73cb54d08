/*
 * Handles the result of requesting ReviewInfo: on success it launches the Play review flow on the
 * given activity, and on failure it tracks an analytics event and logs the exception. Either path
 * sends InAppReviewPopUpDismissed to helper.headlessInput, after the flow completes on success or
 * at once on failure.
 */
package com.privovik.squire.screens.review.data

import android.app.Activity
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import logging.BookingLogger

class ReviewRequestListener(
	private val helper: InAppReviewHelper,
	private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {

	override fun onComplete(task: Task<ReviewInfo>) {
		if (task.isSuccessful) {
			BookingLogger.d("GooglePlay in app review is going to be shown")
			// task.result is read only after isSuccessful is checked, since the failed branch has
			// no ReviewInfo to give.
			val reviewInfo: ReviewInfo = task.result
			// Once Google Play's review flow has finished, the pop-up counts as dismissed.
			helper.reviewManager.launchReviewFlow(activity, reviewInfo)
				.addOnCompleteListener { helper.headlessInput.send(InAppReviewHeadless.Input.InAppReviewPopUpDismissed) }
		} else {
			val params = mapOf("reason" to "google play error")
			helper.analytics.trackEvent("InAppReview failed", params)
			BookingLogger.e("GooglePlay in app review showing error", task.exception)

			// Failure ends in the same dismissed input as a finished review flow.
			helper.headlessInput.send(InAppReviewHeadless.Input.InAppReviewPopUpDismissed)
		}
	}
}
