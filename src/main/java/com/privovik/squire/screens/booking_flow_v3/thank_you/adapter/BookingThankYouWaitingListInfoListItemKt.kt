/*
 * Builds the adapter delegate that shows BookingThankYouWaitingListInfoListItem rows. It inflates
 * the row layout and, on every bind, resolves the item's three Text values against the view's
 * context into the matching text views.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.squire.databinding.ItemBookingThankYouWaitingListInfoBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun bookingThankYouWaitingListInfoListItemDelegate() = adapterDelegateViewBinding<
        BookingThankYouWaitingListInfoListItem, // Item
        SquireListItem, // List item
        ItemBookingThankYouWaitingListInfoBinding, // ViewBinding
        >(
    viewBinding = { inflater, root ->
        ItemBookingThankYouWaitingListInfoBinding.inflate(inflater, root, false)
    }
) {
    // Every field is set on each bind, so a recycled view never keeps text from a previous item;
    // the row has no click handling.
    bind {
        binding.barberName.text = item.barberNameInfo.resolve(context)
        binding.currentPositionInfo.text = item.currentPositionInfo.resolve(context)
        binding.currentPositionNumber.text = item.currentPositionNumber.resolve(context)
    }
}
