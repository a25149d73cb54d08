/*
 * Runs a background job that either sends a rating and optional review for an appointment or
 * dismisses its review notification, choosing by the input data stored under the companion keys.
 * The work runs on the injected IO dispatcher. Each repository call returns a try-style value that
 * getOrThrow turns into an exception, so one catch handles both the rating and the dismissal path.
 * After a success or a final failure, the appointment's entry is removed from the shared reviews
 * cache. A failed attempt below the retry limit asks WorkManager to run the job again.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.privovik.common.trymonad.getOrThrow
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.api.RateApptRequest
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class ApptReviewWorker(context: Context,
                                workerParams: WorkerParameters,
                                private val appointmentsRepository: AppointmentsRepository,
                                private val customersRepository: CustomersRepository,
                                private val apptReviewsCache: ApptReviewsCache,
                                val dispatchersHolder: DispatchersHolder)
    : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(dispatchersHolder.io) {
            val input: Data = inputData
            // The appointment id is required, and a missing value throws here, outside the try, so
            // the retry handling below never sees that error.
            val apptId: String = input.getString(KEY_APPT_ID)!!
            // A missing KEY_RATING reads as -1. For example, rating 4 is sent to the server, while
            // 0 or -1 falls through to dismissing the notification.
            val rating = inputData.getInt(KEY_RATING, -1)
            val review = inputData.getString(KEY_REVIEW)
            val notificationId = input.getString(KEY_NOTIF_ID)

            // Without a positive rating the review notification is only dismissed
            val shouldRate = (rating > 0)

            try {

                when {
                    shouldRate -> {
                        RateApptRequest(rating, review)
                                .let { request ->
                                    appointmentsRepository.rateAppointment(apptId, request)
                                }
                                .getOrThrow()
                    }
                    (notificationId != null) -> {
                        customersRepository.dismissNotification(notificationId).getOrThrow()
                    }
                    else -> {
                        Timber.e("Can't dismiss null notificationId for apptId: $apptId")
                        // With no rating and no notification id there is nothing to send, so the
                        // job fails at once without retrying or touching the cache.
                        return@withContext Result.failure()
                    }
                }

                // The entry is cleared only after the remote call has returned without an error.
                apptReviewsCache.remove(apptId)
                if (shouldRate) {
                    Timber.d("Appt $apptId rated '$rating' successfully: on retryCount: $runAttemptCount")
                }
                else {
                    Timber.d("Notification dismissed successfully: $notificationId")
                }

                Result.success()

            } catch (e: Exception) {
                // runAttemptCount is 0 on the first run, so with MAX_RETRY_COUNT 5, attempts 0 to
                // 4 retry and the attempt with count 5 gives up.
                val shouldRetry = (runAttemptCount < MAX_RETRY_COUNT)
                val msgStart = if (shouldRate) "rate" else "dismiss"
                val msg = StringBuilder()
                        .append("Failed to ").append(msgStart).append(" appt '").append(apptId)
                        .append("' for notif '").append(notificationId).append("' on attempt ")
                        .append(runAttemptCount).append(". ")
                        .append(if (shouldRetry) "Retrying soon..." else "Giving up...")
                        .toString()

                val throwable = AppointmentReviewRatingException(msg, e)
                if (shouldRetry) {
                    Timber.d(throwable)
                    Result.retry()
                } else {
                    Timber.e(throwable)
                    // A final failure also drops the cache entry, so the cache does not keep it
                    // after the job stops for good.
                    apptReviewsCache.remove(apptId)
                    Result.failure()
                }

            }

        }
    }

    /**
     * Callers must use these keys when they build the input Data, or doWork reads nothing.
     */
    companion object {
        const val KEY_APPT_ID = "apptId"
        const val KEY_RATING = "rating"
        const val KEY_REVIEW = "review"
        const val KEY_NOTIF_ID = "notificationId"
        const val MAX_RETRY_COUNT = 5
    }
}
