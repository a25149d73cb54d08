/*
 * Redraws an image row from its bound item on every bind and ignores the payload. Partial and full
 * updates both reload the drawable into the root view.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemImageBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ImageListPayloadBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<ImageListItem, ComponentItemImageBinding>
) : (List<Any?>) -> Unit {
    override fun invoke(payload: List<Any?>) {
        with (holder.binding as ComponentItemImageBinding) {
            root.setImageDrawable(
                holder.item.image.toDrawable(holder.context)
            )
        }
    }
}
