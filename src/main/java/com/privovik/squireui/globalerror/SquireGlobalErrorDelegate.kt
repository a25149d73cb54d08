package com.privovik.squireui.globalerror

import android.content.Context
import android.os.Handler
import android.os.Looper

class SquireGlobalErrorDelegate(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private var dialog: SquireGlobalErrorDialog? = null

    private val dismissRunnable = Runnable {
        dismissDialog()
    }

    /** Shows the error dialog of [data], or closes the one shown when it is hidden (or null). */
    fun handle(data: ErrorDialogData?) {
        dismissDialog()
        if (data is ErrorDialogData.Show) {
            dialog = SquireGlobalErrorDialog(context, data.text.render(context).toString()) { data.onDismissListener() }
                .also { it.show() }
            // It closes by itself after AlertShower's default durationInMillis, as passing messages do.
            handler.postDelayed(dismissRunnable, 4000L)
        }
    }

    fun dismissDialog() {
        // Cancels any pending delayed dismiss first, so a later post cannot close a dialog shown
        // after this one.
        handler.removeCallbacks(dismissRunnable)
        dialog?.dismiss()
        // Clearing the reference makes repeated calls no-ops.
        dialog = null
    }
}
