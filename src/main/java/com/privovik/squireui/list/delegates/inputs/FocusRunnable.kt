/*
 * Runnable that asks the wrapped input to take focus when it runs.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

internal class FocusRunnable(
    val input: SquireInput<*>,
) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
