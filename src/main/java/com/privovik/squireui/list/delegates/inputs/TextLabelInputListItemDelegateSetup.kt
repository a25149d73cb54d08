/*
 * Gives each text label input holder a root-view click listener that calls onClick on the item
 * bound at click time, not at setup, so a recycled holder follows its current item.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

internal class TextLabelInputListItemDelegateSetup : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        (holder.binding as ComponentItemInputTextLabelBinding).let { b ->
            val v = b.root
            v.setOnClickListener { (holder.item as TextLabelInputListItem).onClick() }
        }
    }
}
