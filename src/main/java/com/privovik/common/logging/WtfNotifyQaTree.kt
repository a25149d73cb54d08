/*
 * Shows Timber logs at ASSERT priority as long toasts. When an AssertionException is attached, its
 * message is shown instead of the log message.
 */
package com.privovik.common.logging

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.privovik.common.utils.AssertionException

import timber.log.Timber

class WtfNotifyQaTree(private val context: Application) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.ASSERT) return

        val log = if (t is AssertionException) t.message else message

        // Posting to the main looper lets log() be called from any thread, because the toast is
        // created and shown on the main thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                /* context = */ context,
                /* text = */ log,
                /* duration = */ Toast.LENGTH_LONG,
            ).show()
        }
    }
}
