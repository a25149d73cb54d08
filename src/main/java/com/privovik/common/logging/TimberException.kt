/*
 * Exception whose stack trace is cut to start just after the first Timber or Timber.Forest frame.
 * CrashlyticsTree records it for error logs that have no throwable.
 */
package com.privovik.common.logging

import timber.log.Timber

open class TimberException(detailMessage: String) : Exception(detailMessage) {
    override fun fillInStackTrace(): Throwable {
        super.fillInStackTrace()

        val initialStackTraceList = stackTrace.toList()

        // Remove stack trace up to Timber callee
        val filteredStackTrace = initialStackTraceList
            .toMutableList()
            .apply {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    // Each frame is removed before the check, so the matching Timber frame is
                    // dropped as well. If no frame matches, the list ends up empty and the full
                    // trace is kept.
                    iterator.remove()

                    if (element.className == Timber::class.java.name ||
                        element.className == Timber.Forest::class.java.name
                    ) {
                        break
                    }
                }
            }

        stackTrace = filteredStackTrace
            .ifEmpty { initialStackTraceList }
            .toTypedArray()

        return this
    }
}
