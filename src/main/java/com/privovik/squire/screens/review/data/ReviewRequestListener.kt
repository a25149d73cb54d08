package com.privovik.squire.screens.review.data

import E9.d_2
import android.app.Activity
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.b_2
import kotlin.jvm.internal.z_2
import logging.BookingLogger
import reviewflow.ReviewFlowCompleteListener

class ReviewRequestListener(
	private val helper: InAppReviewHelper,
	private val activity: Activity,
) : d_2<ReviewInfo> {

	override fun onComplete(task: Task<ReviewInfo>) {
		// On failure the pop-up counts as dismissed, so anything waiting on the input relay still
		// gets a result.
		if (task.n()) {
			BookingLogger.d("GooglePlay in app review is going to be shown")
			val reviewInfo: ReviewInfo = task.j()
			val resultCallback = helper.reviewRequestTaskResultCallback()
			val manager = helper.reviewManager
			val applicationContext = helper.application
			// The lifecycle callbacks and the completion listener share this one state object.
			val flowState = z_2()
			val callbacks = helper.launchFlowLifecycleCallbacks(flowState)
			// Registered on the application before launching, so activity changes during the flow
			// are seen; the completion listener receives these callbacks too.
			applicationContext.registerActivityLifecycleCallbacks(callbacks)
			val listener = ReviewFlowCompleteListener(
				applicationContext,
				callbacks,
				flowState,
				resultCallback,
			)

			(manager as b_2).a(activity, reviewInfo)
				.b(listener)
		} else {
			val params = mapOf("reason" to "google play error")
			helper.loggingService.logEvent("InAppReview failed", params)
			BookingLogger.e("GooglePlay in app review showing error", task.i())

			helper.inputRelay.onNext(InAppReviewHeadless.Input.InAppReviewPopUpDismissed)
		}
	}
}
