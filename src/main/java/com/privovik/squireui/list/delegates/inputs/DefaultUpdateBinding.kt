package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import com.privovik.squireui.list.ItemChange

/**
 * Does nothing on an update; it stands in where a delegate has no extra per-change binding.
 */
internal object DefaultUpdateBinding
    : (AdapterDelegateViewHolder, ItemChange?) -> Unit {

    override fun invoke(
        p1: AdapterDelegateViewHolder,
        p2: ItemChange?
    ) { }
}
