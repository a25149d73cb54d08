package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

public class FocusInputRunnable(public val input: SquireInput) : Runnable {
    /**
     * Run from a post so focus is requested once the input is attached and laid out, not during
     * binding.
     */
    override fun run() {
        input.requestInputFocus()
    }
}
