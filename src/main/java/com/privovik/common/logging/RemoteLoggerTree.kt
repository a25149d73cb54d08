package com.privovik.common.logging

import android.util.Log

import timber.log.Timber

abstract class RemoteLoggerTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose, debug and the uncaught-exception handler's own logs are not forwarded.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "UncaughtExceptionHandle") return

        val log = "${tag ?: "Tag"}: $message"

        when {

            // Non-error messages without a throwable only send a message.
            t == null && ((priority == Log.ERROR).not()) -> {
                sendMessage()
            }

            t == null && (priority == Log.ERROR) -> {
                sendMessage()
                RuntimeException(log)
                sendError()
            }

            else -> {
                // Any throwable, at any remaining priority, sends both a message and an error.
                sendMessage()
                sendError()
            }
        }
    }

    abstract fun sendMessage()
    abstract fun sendError()

    private companion object
}
