/*
 * Builds the adapter delegate that draws a CardDefaultCheckboxListItem as a checkable text row,
 * inflating its view through view binding and passing row clicks back to the caller.
 */
@file:JvmName("CardDefaultCheckboxListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingCardDefaultCheckboxBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun cardDefaultCheckboxItemDelegate(
    onClick: (CardDefaultCheckboxListItem) -> Unit
): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<CardDefaultCheckboxListItem, SquireListItem, ItemBookingCardDefaultCheckboxBinding>(
        { inflater, root -> ItemBookingCardDefaultCheckboxBinding.inflate(inflater, root, false) }
    ) {
        // The listener is set once per view holder and reads the currently bound item, so after a
        // rebind the callback receives the new item.
        binding.root.setOnClickListener {
            onClick(item)
        }
        // On every bind, the checkbox drawable goes on the right side, the title is resolved
        // against the context and the checked state is copied from the item.
        bind {
            binding.root.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox, 0)
            binding.root.text = item.title.resolve(context)
            binding.root.isChecked = item.isChecked
        }
    }
}
