/*
 * Models the global error dialog as either hidden or shown with text and a dismiss callback.
 */
package com.privovik.squireui.globalerror

import com.privovik.resources.Text

sealed class ErrorDialogData {

    data object Hide : ErrorDialogData()

    data class Show(
        val text: Text,
        val onDismissListener: () -> Unit = {},
    ) : ErrorDialogData()
}
