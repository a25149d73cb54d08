package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder

/**
 * Captures the view holder so that a click listener with no arguments can forward it to the
 * handler.
 */
internal class ClickHandlerCallback(
    private val clickHandler: (AdapterDelegateViewHolder) -> Unit,
    private val binding: AdapterDelegateViewHolder
) : () -> Unit {
    override fun invoke() =
        clickHandler(binding)

}
