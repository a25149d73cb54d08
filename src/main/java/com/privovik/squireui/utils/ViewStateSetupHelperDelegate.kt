/*
 * Implements ViewStateSetupHelper for a view. Construction reads the elapsed-realtime clock and
 * logs the given viewId.
 */
package com.privovik.squireui.utils

import android.os.SystemClock
import logging.BookingLogger

class ViewStateSetupHelperDelegate<State>(
        viewId: String?,
        isViewReady: (() -> Boolean)?,
        renderPendingState: ((State) -> Unit)?
): ViewStateSetupHelper<State> {
    init {
        val initialTimeStamp = SystemClock.elapsedRealtime()
        BookingLogger.log("ViewStateSetupHelperDelegate created for viewId = $viewId")
    }

    companion object
}
