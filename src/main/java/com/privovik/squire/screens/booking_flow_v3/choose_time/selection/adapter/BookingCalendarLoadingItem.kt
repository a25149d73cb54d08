/*
 * Supplies the list delegate that inflates the calendar loading placeholder row for
 * BookingChooseTimeCalendarLoadingItem, and runs its shimmer only while the row is attached to the
 * window.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squire.databinding.ItemBookingChooseTimeCalendarLoadingBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The inflate call passes false for attaching to the parent because the RecyclerView adds the row
 * view itself.
 */
fun bookingChooseTimeCalendarLoadingDelegate() =
  adapterDelegateViewBinding<BookingChooseTimeCalendarLoadingItem, SquireListItem, ItemBookingChooseTimeCalendarLoadingBinding>(
    { inflater, root -> ItemBookingChooseTimeCalendarLoadingBinding.inflate(inflater, root, false) }
  ) {
    // Start and stop are paired with attach and detach, so the shimmer restarts whenever a
    // recycled row comes back on screen.
    onViewAttachedToWindow { binding.shimmerLayout.startShimmer() }
    onViewDetachedFromWindow { binding.shimmerLayout.stopShimmer() }
  }
