/*
 * Builds ApptReviewWorker with injected repositories, cache and dispatchers, which WorkManager's
 * default reflection-based factory cannot supply because it only calls a (Context,
 * WorkerParameters) constructor. WorkerManagerConfigurationProvider hands this factory to
 * WorkManager.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import javax.inject.Inject

class ApptReviewWorkerFactory
@Inject
constructor(private val appointmentsRepository: AppointmentsRepository,
            private val customersRepository: CustomersRepository,
            private val apptReviewsCache: ApptReviewsCache,
            private val dispatchersHolder: DispatchersHolder
)
    : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // Workers are matched by fully qualified class name. Any other class gets null, which
        // makes WorkManager fall back to its default creation.
        return when (workerClassName) {
            ApptReviewWorker::class.java.name -> ApptReviewWorker(appContext, workerParameters, appointmentsRepository, customersRepository, apptReviewsCache, dispatchersHolder)
            else -> null
        }
    }
}
