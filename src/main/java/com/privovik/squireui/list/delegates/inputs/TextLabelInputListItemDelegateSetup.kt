package com.privovik.squireui.list.delegates.inputs

import adapter.AdapterDelegateViewHolder
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

internal class TextLabelInputListItemDelegateSetup : (AdapterDelegateViewHolder<*>) -> Unit {
    /**
     * The listener reads holder.item when it is clicked, not when it is set up, so a recycled row
     * calls onClick on whichever item is currently bound.
     */
    override fun invoke(p1: AdapterDelegateViewHolder<*>) {
        (p1.binding as ComponentItemInputTextLabelBinding).let { b ->
            val v = b.root
            v.setOnClickListener { (p1.item as TextLabelInputListItem).onClick() }
        }
    }
}
