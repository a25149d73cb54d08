package com.privovik.squireui.list.delegates.inputs

import jb.b_2

/**
 * Binds an action to one holder so it can run later with no arguments.
 */
class HolderAction(
    private val action: (b_2) -> Unit,
    private val holder: b_2,
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
