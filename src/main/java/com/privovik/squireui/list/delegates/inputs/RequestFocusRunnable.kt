/*
 * Asks the given input to take input focus when the runnable runs.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

internal class RequestFocusRunnable(private val input: SquireInput<*>) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
