package com.privovik.squire.debugpanel

import android.app.Activity
import android.content.Intent
import com.privovik.common.logging.FileLoggingTree
import timber.log.Timber

/**
 * Shares the newest log file that the planted [FileLoggingTree] wrote, as text; with none written
 * yet, says so.
 */
fun shareLogs(activity: Activity, showToast: (String) -> Unit) {
    val newest = Timber.forest().filterIsInstance<FileLoggingTree>().firstOrNull()
        ?.logDir?.listFiles()?.maxByOrNull { it.lastModified() }
    if (newest == null) {
        showToast("No logs to share")
        return
    }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, newest.readText())
    activity.startActivity(Intent.createChooser(send, "Share logs"))
}
