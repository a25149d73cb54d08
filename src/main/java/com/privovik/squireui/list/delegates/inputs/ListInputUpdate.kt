package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.list.ItemChange
import jb.AdapterDelegateViewHolder
import kotlin.jvm.internal.Lambda

/**
 * Applies the item's delegates on every bind, whether full or partial, regardless of the change.
 */
private object ListInputUpdate : Lambda<Unit>(2), (AdapterDelegateViewHolder<*>, ItemChange?) -> Unit {
    override fun invoke(holder: AdapterDelegateViewHolder<*>, change: ItemChange?) {
        (holder.binding as ComponentItemInputListBinding).also { binding ->
            binding.root.setDelegates((holder.item as ListInputListItem).delegates)
        }
    }
}
