/*
 * Applies `RichInputListItem`-specific state before the shared input bind. It sets the loading and
 * completed flags on every bind, but sets the initial action drawable only on a full bind, when
 * `change` is null.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

val RichInputUpdater: (AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?) -> Unit = { holder, change ->
    val binding = holder.binding as ComponentItemInputRichBinding
    val input = binding.root
    // initial drawable for action, set only on a full bind
    if (change == null) {
        (holder.item as RichInputListItem).initialActionImage?.let {
            // Only a non-null `initialActionImage` is applied, so a null leaves any drawable set
            // for an earlier item in place.
            input.initialActionDrawable = it.toDrawable(input.context)
        }
    }

    input.setLoading((holder.item as RichInputListItem).isLoading)

    input.completed = (holder.item as RichInputListItem).isCompleted
}
