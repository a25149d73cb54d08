/*
 * Sets the icon of a text label input row by turning the TextLabelInputListItem's icon into a
 * drawable with the holder's context.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.inputs.SquireLabelInput
import com.privovik.squireui.list.ItemChange

internal class TextLabelInputListItemDelegateBindIcon :
    (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit {
    /**
     * The change argument is never read, so full binds and payload updates do the same work, and a
     * null icon passes null to setIcon.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>, change: ItemChange?) {
        (holder.binding as ComponentItemInputTextLabelBinding).let { b ->
            val v: SquireLabelInput<*> = b.root
            (holder.item as TextLabelInputListItem).let { i ->
                v.setIcon(i.icon?.toDrawable(holder.context))
            }
        }
    }
}
