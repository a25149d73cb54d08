package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemImageBinding
import adapterdelegates.BindingViewHolder

internal class ImageListPayloadBinder(
    private val holder: BindingViewHolder
) : (List<Any?>) -> Unit {
    /**
     * Every payload, empty or not, triggers a full redraw of the image.
     */
    override fun invoke(payload: List<Any?>) {
        with (holder.binding as ComponentItemImageBinding) {
            root.setImageDrawable(
                holder.item<ImageListItem>().image.toDrawable(holder.context)
            )
        }
    }
}
