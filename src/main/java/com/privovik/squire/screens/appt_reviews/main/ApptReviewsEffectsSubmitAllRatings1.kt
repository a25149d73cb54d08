package com.privovik.squire.screens.appt_reviews.main

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.worker.ApptReviewWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Enqueues one work request per review, all in a single enqueue call; an empty list enqueues
 * nothing. The step that submits also closes the screen, whose effects are cancelled when it goes,
 * so the hand-over is not cancellable: it runs even when the screen is gone before it starts.
 */
internal suspend fun submitAllRatingsEffect(state: ApptReviews.State, resetRatings: Boolean, deps: ApptReviews.Deps) {
    withContext(NonCancellable + Dispatchers.IO) {
        deps.workManager.enqueue(state.reviewInfos.map {

            val apptInfo = it.apptInfo
            val apptId = apptInfo.apptId
            val currentRating = apptInfo.currentRating
            // The local cache is written before any upload runs, so a null rating is recorded as
            // skipped.
            if (currentRating != null) deps.cache.save(currentRating, apptId, apptInfo.textReview) else deps.cache.markSkipped(apptId)
            // With resetRatings, the worker receives -1 instead of the entered rating, while the
            // cache above still keeps the real values.
            val rating = if (resetRatings) -1 else apptInfo.currentRating
            val review = if (resetRatings) -1 else apptInfo.textReview
            // Only notification-origin reviews carry a notificationId; others pass null into the
            // work data.
            val notificationId = (it as? ApptReviewInfo.FromNotification)?.notificationId
            val data = workDataOf("apptId" to apptId, "rating" to rating, "review" to review, "notificationId" to notificationId)
            // Uploads wait until the device has a network connection, then run once.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            OneTimeWorkRequestBuilder<ApptReviewWorker>().setInputData(data).setConstraints(constraints).build()
        })
    }
}
