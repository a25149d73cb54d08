/*
 * Creates an adapter delegate that inflates a text block binding for TextBlockListItem rows and,
 * on each bind, shows the item's title resolved against the context.
 */
@file:JvmName("TextBlockListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemBlockTextBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun textBlockDelegate(
    onItemClick: ((item: TextBlockListItem) -> Unit)? = null,
) = adapterDelegateViewBinding<TextBlockListItem, SquireListItem, ComponentItemBlockTextBinding>(
    { layoutInflater, root ->
        ComponentItemBlockTextBinding.inflate(layoutInflater, root, false)
    }
) {
    // This block runs once per view holder, so the listener reads item at click time and gets
    // whichever item is bound then.
    if (onItemClick != null) {
        itemView.setOnClickListener { onItemClick(item) }
    }

    bind {
        binding.root.text = item.title.resolve(context)
    }
}
