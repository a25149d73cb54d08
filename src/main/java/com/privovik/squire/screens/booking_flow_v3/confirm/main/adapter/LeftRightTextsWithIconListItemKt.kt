/*
 * Builds an adapter delegate that inflates a row with left and right texts and an optional icon.
 * It claims only LeftRightTextsWithIconListItem entries of a SquireListItem list, and it reports
 * taps on the whole row through onClick.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import com.privovik.squire.databinding.ItemBookingLeftRightWithIconBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun leftRightTextsWithIconListItemDelegate(onClick: (LeftRightTextsWithIconListItem) -> Unit) =
    adapterDelegateViewBinding<LeftRightTextsWithIconListItem, com.privovik.squireui.list.SquireListItem, ItemBookingLeftRightWithIconBinding>(
        { inflater, root -> ItemBookingLeftRightWithIconBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is LeftRightTextsWithIconListItem }
    ) {
        binding.root.setOnClickListener { onClick(item) }
        bind {
            with(binding) {
                left.text = item.left.asText(context)
                right.text = item.right.asText(context)
                icon.setImageDrawable(item.icon?.asDrawable(context))
                // A null icon clears the drawable and collapses the view with GONE, so a row
                // without an icon takes no space for it.
                icon.visibility = if (item.icon != null) VISIBLE else GONE
            }

        }
    }
