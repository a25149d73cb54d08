package com.privovik.common.logging

import android.util.Log

import com.privovik.common.network.SquireException
import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashlyticsTree(
    private val crashlytics: FirebaseCrashlytics,
) : Timber.Tree() {
    /**
     * Every non-verbose line becomes a breadcrumb; only errors and asserts are recorded as
     * exceptions.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // skip verbose logs and logs of the uncaught exception handler
        if (priority == Log.VERBOSE || tag == "UncaughtExceptionHandle") return

        val log = "${tag ?: "Tag"}: $message"
        crashlytics.log(log)

        when {
            // Timber(message) or Assert: record exception using custom message
            t == null && ((priority == Log.ERROR) || (priority == Log.ASSERT)) -> {
                // A message-only error gets a synthetic exception so it still appears as a
                // non-fatal issue.
                crashlytics.recordException(TimberException(log))
            }

            // special case network exceptions
            t != null && priority != Log.ASSERT && t is SquireException.NetworkException -> {
                crashlytics.log(t.stackTraceToString())
            }

            // Timber(t, message), Assert(t, message): record exception with original throwable
            t != null && ((priority == Log.ERROR) || (priority == Log.ASSERT)) -> {
                crashlytics.recordException(t)
            }

            // other priorities with a throwable: log its stack trace
            t != null -> {
                crashlytics.log(t.stackTraceToString())
            }
        }
    }

    private companion object
}
