/*
 * Sends Timber log calls to Log.println, cutting long messages into pieces at line breaks and at
 * maxLength-character boundaries so that logcat does not cut them short.
 */
package com.privovik.squire.data.logging

import android.app.Application
import android.util.Log
import timber.log.Timber

class LogcatTree(context: Application) : Timber.Tree() {
    val maxLength: Int = 4000

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.length < maxLength) {
            Log.println(priority, tag, message)
            return
        }

        // Split long logs at line breaks and into chunks of at most maxLength chars so they don't get truncated
        val length = message.length
        var i = 0
        while (i < length) {
            val newline = message.indexOf('\n', i)
            val end = if (newline != -1) newline else length
            while (true) {
                // Each line is printed in slices of at most maxLength characters. For example, a
                // 9000-character line with no newline prints as 4000, 4000 and 1000 characters,
                // and then i moves past the newline.
                val end2 = (i + maxLength).coerceAtMost(end)
                val part = message.substring(i, end2)

                if (priority != Log.ASSERT) {
                    Log.println(priority, tag, part)
                }

                if (end2 >= end) {
                    break
                }

                i = end2
            }
            i = end + 1
        }
    }
}
