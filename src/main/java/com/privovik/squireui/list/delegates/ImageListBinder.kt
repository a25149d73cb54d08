/*
 * Runs once for each created view holder. It attaches the click handler and registers
 * ImageListPayloadBinder as the block called on every later bind.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemImageBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Forwards clicks to [onClick] and binds the image of [ImageListItem] rows
 */
internal class ImageListBinder(
    private val onClick: (ImageListItem) -> Unit
) : (AdapterDelegateViewBindingViewHolder<ImageListItem, ComponentItemImageBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ImageListItem, ComponentItemImageBinding>) {
        with (holder.binding as ComponentItemImageBinding) {
            root.setOnClickListener {
                // holder.item is read at click time, so the callback receives the item bound then,
                // not the first item.
                onClick(holder.item)
            }
        }

        holder.bind(ImageListPayloadBinder(holder))
    }
}
