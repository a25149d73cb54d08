/*
 * Sends Timber logs at INFO or above to FullStory at a mapped level, prefixed by the tag, and logs
 * any throwable's stack trace as a separate error entry. Entries tagged "SKIP_LOG" are dropped.
 */
package com.privovik.common.logging

import android.util.Log

import com.fullstory.FS

import timber.log.Timber

class FullstoryTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || tag == "SKIP_LOG") return

        FS.log(priority.mapLevel(), "${tag ?: ""} $message")

        if (t != null) {
            FS.log(FS.LogLevel.ERROR, t.stackTraceToString())
        }
    }

    /**
     * Because log() filters out VERBOSE and DEBUG, only INFO, WARN and ERROR map directly, and
     * ASSERT falls through to DEBUG.
     */
    private fun Int.mapLevel() = when (this) {
        Log.VERBOSE -> FS.LogLevel.LOG
        Log.DEBUG -> FS.LogLevel.DEBUG
        Log.INFO -> FS.LogLevel.INFO
        Log.WARN -> FS.LogLevel.WARN
        Log.ERROR -> FS.LogLevel.ERROR
        else -> FS.LogLevel.DEBUG
    }

    private companion object
}
