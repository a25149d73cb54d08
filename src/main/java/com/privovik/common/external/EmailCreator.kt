package com.privovik.common.external

import android.content.Intent
import android.net.Uri
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.resources.Text
import javax.inject.Inject

/**
 * Opens the customer's mail app on a message to write, from the activity on screen.
 */
class EmailCreator @Inject constructor(
    val activityWatcher: CurrentActivityWatcher
) {

    /**
     * Does nothing when no activity is on screen; the texts are resolved with that activity.
     */
    fun compose(recipient: Text, subject: Text?, message: Text) {
        activityWatcher.callWithActivity { activity ->
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient.resolve(activity)))
                .putExtra(Intent.EXTRA_SUBJECT, subject?.resolve(activity))
                .putExtra(Intent.EXTRA_TEXT, message.resolve(activity))
            activity.startActivity(intent)
        }
    }
}
