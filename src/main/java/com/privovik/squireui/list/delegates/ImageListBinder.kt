package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemImageBinding
import adapterdelegates.BindingViewHolder

/**
 * Forwards clicks to [onClick] and binds the image of [ImageListItem] rows
 */
internal class ImageListBinder(
    private val onClick: (ImageListItem) -> Unit
) : (BindingViewHolder) -> Unit {
    /**
     * The click listener resolves the item when clicked, so recycled rows report their current
     * item.
     */
    override fun invoke(holder: BindingViewHolder) {
        with (holder.binding as ComponentItemImageBinding) {
            root.setOnClickListener {
                onClick(holder.item<ImageListItem>())
            }
        }

        holder.bindPayloads(ImageListPayloadBinder(holder))
    }
}
