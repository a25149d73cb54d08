/*
 * Runnable that requests input focus on one given input, so focus can be posted.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

internal class TextInputFocusRunnable(private val input: SquireInput<*>) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
