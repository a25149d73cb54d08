package com.privovik.common.logging

import qj.b_2
import qj.d_2

open class TimberException(detailMessage: String) : Exception(detailMessage) {
    /**
     * Frames up to and including the logging call are removed, so the trace starts at the code
     * that logged.
     */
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
                    // Each frame is removed before the check, so the matching frame itself is
                    // dropped too.
                    iterator.remove()

                    if (element.className == d_2::class.java.name ||
                        element.className == b_2::class.java.name
                    ) {
                        break
                    }
                }
            }

        // If no logging frame was found everything was removed; the full trace is then restored.
        stackTrace = filteredStackTrace
            .ifEmpty { initialStackTraceList }
            .toTypedArray()

        return this
    }
}
