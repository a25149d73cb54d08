/*
 * Exposes the process-wide WorkManager instance for injection, looking it up from the injected
 * context on each get.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import android.content.Context
import androidx.work.WorkManager
import javax.inject.Inject
import javax.inject.Provider

class WorkerManagerProvider
@Inject
constructor(private val context: Context)
    : Provider<WorkManager> {

    override fun get(): WorkManager {
        return WorkManager.getInstance(context)
    }
}
