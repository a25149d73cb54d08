/*
 * Bind step for list-input rows that hands the item's delegates to the root SquireListInput. It
 * ignores the ItemChange, so full and partial binds do the same work.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

private object ListInputUpdate : Lambda<Unit>(2), (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>, change: ItemChange?) {
        (holder.binding as ComponentItemInputListBinding).also { binding ->
            binding.root.setDelegates((holder.item as ListInputListItem).delegates)
        }
    }
}
