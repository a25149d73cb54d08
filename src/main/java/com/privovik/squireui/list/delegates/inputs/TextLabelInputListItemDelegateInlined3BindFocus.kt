/*
 * Runnable that asks the captured input to take focus when it runs.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class TextLabelInputListItemDelegateInlined3BindFocus(val input: SquireInput<*>) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
