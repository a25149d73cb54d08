package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import com.privovik.squireui.databinding.ComponentItemLeftRightTextsBinding
import jb.c_2

/**
 * Delegate for LeftRightTextsListItem; claims an item only when it is that type.
 */
public fun leftRightTextsItemDelegate(): c_2<LeftRightTextsListItem> {
    return c_2(
        { inflater, root ->
            ComponentItemLeftRightTextsBinding.inflate(inflater, root)
        },
        { item, _, _ -> item is LeftRightTextsListItem },
        { holder ->
            holder.t {
                val binding = holder.u as ComponentItemLeftRightTextsBinding
                val item = holder.u() as LeftRightTextsListItem
                val context = holder.w

                binding.leftText.text = item.left.resolve(context)
                binding.rightText.text = item.right.resolve(context)
                // A null rightBg clears any background left from an earlier bound item, since
                // views are reused.
                binding.rightText.background = item.rightBg?.toDrawable(context)
                // Set on every bind so a reused view does not keep the previous item's
                // selectability.
                binding.rightText.setTextIsSelectable(item.rightTextSelectable)
            }
        },
        { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}
