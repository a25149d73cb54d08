package com.privovik.squireui.list.delegates.inputs

import adapters.AdapterDelegateViewHolder
import jb.b_2

/**
 * Holder action that does nothing, for a delegate that needs no setup or detach work.
 */
class NoOpHolderAction : (b_2) -> Unit {
    override fun invoke(holder: b_2) {
    }
}

/**
 * Default recycle hook for delegates that hold nothing to release.
 */
val NoOpHolderAction: (AdapterDelegateViewHolder) -> Unit = { _ -> }
