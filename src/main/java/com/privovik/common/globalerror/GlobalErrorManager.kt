/*
 * Shows global error texts; resource texts may skip the callback, which then defaults to a no-op.
 */
package com.privovik.common.globalerror

import com.privovik.resources.Text

interface GlobalErrorManager {

    fun show(text: Text.ResText) {
        show(text) {}
    }

    fun show(text: Text, callback: () -> Unit)
}
