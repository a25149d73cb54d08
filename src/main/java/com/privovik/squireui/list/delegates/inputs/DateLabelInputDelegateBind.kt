/*
 * Pushes the pattern resource and optional icon of a DateLabelInputListItem onto the date label
 * view; the change argument is ignored, so full and partial binds do the same work.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.list.ItemChange
import kotlin.jvm.internal.Lambda

internal object DateLabelInputDelegateBind : Lambda<Unit>(2),
    (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit {
    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<*, *>,
        change: ItemChange?,
    ) {
        // Both casts throw if the holder was built for another item type.
        val binding = holder.binding as ComponentItemInputDateLabelBinding
        binding.root.patternRes = (holder.item as DateLabelInputListItem).patternRes
        binding.root.setIcon(
            (holder.item as DateLabelInputListItem).icon?.toDrawable(
                holder.context,
            ),
        )
    }
}
