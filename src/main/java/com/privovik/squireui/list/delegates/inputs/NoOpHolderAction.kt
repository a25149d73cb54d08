package com.privovik.squireui.list.delegates.inputs

import jb.b_2

/**
 * Holder action that does nothing, for a delegate that needs no setup or detach work.
 */
class NoOpHolderAction : (b_2) -> Unit {
    override fun invoke(holder: b_2) {
    }
}
