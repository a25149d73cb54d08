/*
 * Adapts a Show's callback to Android's OnDismissListener: it calls the callback on each dismiss
 * and ignores the dialog argument.
 */
package com.privovik.squireui.globalerror

import android.content.DialogInterface

class ErrorDialogDismissListener(
    private val errorDialogData: ErrorDialogData.Show,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        errorDialogData.onDismissListener.invoke()
    }
}
