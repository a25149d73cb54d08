/*
 * Base tree that routes Timber logs at INFO or above to subclass hooks. Every entry goes to
 * sendMessage as "tag: message", and errors or entries with a throwable also go to sendError.
 */
package com.privovik.common.logging

import android.util.Log

import timber.log.Timber

abstract class RemoteLoggerTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "UncaughtExceptionHandle") return

        val log = "${tag ?: "Tag"}: $message"

        when {

            t == null && ((priority == Log.ERROR).not()) -> {
                sendMessage(log)
            }

            // For an ERROR without a throwable, a RuntimeException is built from the formatted log
            // so that sendError always gets a Throwable. An ASSERT without a throwable matches the
            // branch above and sends only a message.
            t == null && (priority == Log.ERROR) -> {
                sendMessage(log)
                sendError(RuntimeException(log))
            }

            else -> {
                // Any throwable (t is set here), at any remaining priority, sends both a message and an error.
                sendMessage(log)
                sendError(t!!)
            }
        }
    }

    abstract fun sendMessage(message: String)
    abstract fun sendError(error: Throwable)

    private companion object
}
