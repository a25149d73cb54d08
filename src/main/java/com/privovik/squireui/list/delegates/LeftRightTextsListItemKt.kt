/*
 * Builds the list adapter delegate that draws LeftRightTextsListItem rows from the left/right
 * texts view binding. The on check picks rows by item type alone. The bind block runs on each bind
 * and copies the resolved texts, the optional background and the selectability onto the views.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

public fun leftRightTextsItemDelegate(): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<LeftRightTextsListItem, SquireListItem, ComponentItemLeftRightTextsBinding>(
        viewBinding = { inflater, root ->
            ComponentItemLeftRightTextsBinding.inflate(inflater, root, false)
        },
        on = { item, _, _ -> item is LeftRightTextsListItem },
        block = {
            val holder = this
            holder.bind {
                val binding = holder.binding
                val item = holder.item
                val context = holder.context

                binding.leftText.text = item.left.resolve(context)
                binding.rightText.text = item.right.resolve(context)
                // A null rightBg sets the background to null, so a recycled view drops any
                // drawable left over from the item it showed before.
                binding.rightText.background = item.rightBg?.toDrawable(context)
                // This is set on every bind because holders are reused, and a value from an
                // earlier item would otherwise stay.
                binding.rightText.setTextIsSelectable(item.rightTextSelectable)
            }
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}
