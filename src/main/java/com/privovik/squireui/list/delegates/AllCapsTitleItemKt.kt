/*
 * Binds AllCapsTitleItem rows, setting equal padding on all four sides and rendering the title
 * Text with the row's context.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ItemAllCapsTitleBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun allCapsTitleDelegate() = adapterDelegateViewBinding<AllCapsTitleItem, SquireListItem, ItemAllCapsTitleBinding>(
    { inflater, root -> ItemAllCapsTitleBinding.inflate(inflater, root, false) },
    block = {
        bind {
            // A null padding resets to 0, so a reused row drops the previous item's padding.
            val padding = item.padding?.let { context.resources.getDimensionPixelSize(it) } ?: 0
            binding.root.setPadding(padding, padding, padding, padding)
            binding.title.text = item.title.render(context)
        }
    },
)
