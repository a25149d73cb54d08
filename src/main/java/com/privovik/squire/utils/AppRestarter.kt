package com.privovik.squire.utils

import android.content.Context
import android.content.Intent
import android.os.Process
import javax.inject.Inject

/**
 * Starts the app anew: its launcher activity opens in a fresh task and this process ends, so
 * everything is built again from the stored settings.
 */
class AppRestarter @Inject constructor(
    private val context: Context,
) {
    fun restart() {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(launchIntent.component))
        Process.killProcess(Process.myPid())
    }

    /** The restart ends the process, so nothing held in memory outlives it; what is stored stays. */
    fun resetAndRestart() = restart()
}
