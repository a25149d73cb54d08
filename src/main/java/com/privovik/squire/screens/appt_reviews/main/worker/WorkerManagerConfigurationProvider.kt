/*
 * Supplies a WorkManager configuration whose only setting is the injected review worker factory,
 * so scheduled review jobs receive their dependencies.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import androidx.work.Configuration
import javax.inject.Inject
import javax.inject.Provider

class WorkerManagerConfigurationProvider
@Inject
constructor(private val apptReviewWorkerFactory: ApptReviewWorkerFactory
)
    : Provider<Configuration> {

    // Each call builds a new Configuration.
    override fun get(): Configuration {
        return Configuration.Builder()
                .setWorkerFactory(apptReviewWorkerFactory)
                .build()
    }
}
