/*
 * A runnable that asks the given input to take focus, meant for posting to the view's queue.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class RequestFocusTask(private val input: SquireInput<*>) : Runnable {
    override fun run() {
        input.requestInputFocus()
    }
}
