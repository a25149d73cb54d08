/*
 * Forwards Timber logs at or above minPriority to a Datadog logger tagged "android:timber".
 * Entries at ERROR or above are also reported to the global RUM monitor as errors from the LOGGER
 * source.
 */
package com.privovik.common.logging

import android.util.Log

import com.datadog.android.log.Logger
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource

import timber.log.Timber

class DatadogTree(private val minPriority: Int, private val logger: Logger) : Timber.Tree() {

    init {
        logger.addTag("android:timber")
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < minPriority) return

        // No extra attributes are attached, and the same empty map goes to both the logger and the
        // RUM error.
        val attributes = emptyMap<String, Any?>()

        logger.log(priority, message, t, attributes)
        // errors are additionally reported with the LOGGER error source
        if (priority >= Log.ERROR) {
            GlobalRumMonitor.get().addError(
                message,
                RumErrorSource.LOGGER,
                t,
                attributes,
            )
        }
    }
}
