package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

/**
 * Posted to the input so that focus is requested after the current layout pass rather than during
 * binding.
 */
public class FocusInputRunnable(public val input: SquireInput) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
