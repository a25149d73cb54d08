/*
 * Builds an adapter delegate that shows an AllCapsTitleLoadingItem as a shimmering placeholder
 * row, padded on all sides by the item's optional dimension resource.
 */
@file:JvmName("AllCapsTitleLoadingItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ItemAllCapsTitleLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The shimmer runs only while the row is attached to the window.
 */
fun allCapsTitleLoadingItemDelegate() = adapterDelegateViewBinding<AllCapsTitleLoadingItem, Any, ItemAllCapsTitleLoadingBinding>(
    { inflater, root -> ItemAllCapsTitleLoadingBinding.inflate(inflater, root, false) },
    block = {
        onViewAttachedToWindow { binding.root.startShimmer() }
        onViewDetachedFromWindow { binding.root.stopShimmer() }
        bind {
            with (binding.root) {
                // The padding resource is resolved with the holder's context; no resource means no padding.
                val padding = item.padding?.let { this@adapterDelegateViewBinding.context.resources.getDimensionPixelSize(it) } ?: 0
                // Padding is set even when zero, so a recycled view drops an earlier item's
                // padding.
                setPadding(padding, padding, padding, padding)
            }
        }
    },
)
