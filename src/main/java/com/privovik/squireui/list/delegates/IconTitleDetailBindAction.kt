/*
 * Fills one icon-title-detail row from the holder's current item on every bind, either wiring or
 * clearing the row's click listener and then setting the title, icon and detail text against the
 * holder's context.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class IconTitleDetailBindAction(
    private val holder: AdapterDelegateViewBindingViewHolder<IconTitleDetailListItem, ComponentItemIconTitleDetailBinding>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        val binding = holder.binding
        val item = holder.item
        if (item.isClickable) {
            holder.itemView.setOnClickListener(AdapterClickListener(holder, 5))
        } else {
            holder.itemView.setOnClickListener(null)
            // Passing null to setOnClickListener does not reset clickability on an Android View,
            // so the flag is cleared explicitly or the reused row would still take touches.
            holder.itemView.isClickable = false
        }

        binding.title.text = item.title.resolve(holder.context)
        // A null icon yields setImageDrawable(null), which clears any image left over from a
        // previous item.
        binding.icon.setImageDrawable(
            item.icon?.toDrawable(holder.context)
        )
        binding.detail.text = item.detail.resolve(holder.context)
    }
}
