/*
 * Shows a non-cancelable dialog with a fixed theme and layout, and writes the message into its
 * errorDialogMessage text view. The listener is attached in onCreate, so it runs on every
 * dismissal, whatever caused it.
 */
package com.privovik.squireui.globalerror

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView

import com.privovik.squireui.R

import androidx.appcompat.app.AppCompatDialog

class SquireGlobalErrorDialog(
    context: Context,
    private val message: String,
    private val dismissListener: DialogInterface.OnDismissListener,
) : AppCompatDialog(
    context,
    R.style.ThemeOverlay_Square_DialogWhenLarge,
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_error_confirmation_dialog)
        // With this off, the back button and outside touches cannot close the dialog; only
        // dismiss() closes it.
        setCancelable(false)
        setOnDismissListener(dismissListener)
        // The lookup is nullable, so a layout without this id leaves the message unset instead of
        // throwing.
        findViewById<TextView?>(R.id.errorDialogMessage)?.text = message
    }
}
