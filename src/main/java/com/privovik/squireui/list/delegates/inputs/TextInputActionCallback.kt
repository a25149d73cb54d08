package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

/**
 * Defers an action on a fixed holder until the callback is invoked.
 */
internal class TextInputActionCallback(
    private val action: (AdapterDelegateViewHolder) -> Unit,
    private val holder: AdapterDelegateViewHolder
) : () -> Unit {
    override fun invoke() {
        action(holder)
    }
}
