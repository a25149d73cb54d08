package com.privovik.common.logging

import android.util.Log

import J7.f_2

import v7.b_2

import java.util.HashSet

import qj.c_2

class DatadogTree(private val minPriority: Int, private val logger: b_2) : c_2() {

    /**
     * Every log sent through this tree carries this tag, added once at construction.
     */
    init {
        logger.c.add("android:timber")
    }

    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Priorities below the configured minimum are dropped before anything is sent.
        if (priority < minPriority) return

        val attributes = emptyMap<String, Any?>()

        // Tags are copied per call so later changes to the shared set do not alter a log already
        // queued.
        logger.a.a(priority, message, t, logger.b + attributes, HashSet(logger.c))
        // errors are additionally reported with the LOGGER error source
        if (priority >= Log.ERROR) {
            // Errors are sent twice: as a log entry and as a separate error event.
            J7.b_2.a(P6.b_2.a(null)).f(
                message,
                f_2.LOGGER,
                t,
                attributes,
            )
        }
    }
}
