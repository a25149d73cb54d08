/*
 * Builds the list delegate for a date header row, which shows a shimmer placeholder while the
 * item's date text is null and the text once it is set.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.squire.databinding.ItemBookingChooseTimeGroupApptDateHeaderBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

internal fun bookingChooseTimeGroupApptDateHeaderDelegate() = adapterDelegateViewBinding<BookingChooseTimeGroupApptDateHeaderItem, SquireListItem, ItemBookingChooseTimeGroupApptDateHeaderBinding>(
    { inflater, root -> ItemBookingChooseTimeGroupApptDateHeaderBinding.inflate(inflater, root, false) }
) {
    // Hides the shimmer on recycle so a reused view stops animating; bind starts it again if the
    // next item still has no text.
    onViewRecycled {
        binding.shimmer.hideShimmer()
    }
    bind {
        // Keep the shimmer running until the date text is known
        if (item.dateText == null) binding.shimmer.startShimmer()
        else {
            // The text is resolved with the row's context.
            binding.text.text = item.dateText?.toCharSequence(context)
            binding.shimmer.hideShimmer()
        }
    }
}
