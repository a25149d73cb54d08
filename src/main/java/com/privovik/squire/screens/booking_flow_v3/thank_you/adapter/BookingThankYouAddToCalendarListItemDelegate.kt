/*
 * Builds a view-binding adapter delegate that inflates the add-to-calendar row and reports a tap
 * anywhere on it through onItemClick, passing the item currently bound.
 */
@file:JvmName("BookingThankYouAddToCalendarListItemKt")

package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.squire.databinding.ItemBookingThankYouAddToCalendarBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun bookingThankYouAddToCalendarListItemDelegate(
    onItemClick: (BookingThankYouAddToCalendarListItem) -> Unit
) = adapterDelegateViewBinding<BookingThankYouAddToCalendarListItem, SquireListItem, ItemBookingThankYouAddToCalendarBinding>(
    { layoutInflater, root -> ItemBookingThankYouAddToCalendarBinding.inflate(layoutInflater, root, false) }
) {
    // The whole item is a single button
    binding.root.setOnClickListener { onItemClick(item) }

    // There is nothing to bind because the row shows no item data; the listener set at creation
    // reads the current item when tapped.
    bind { }
}
