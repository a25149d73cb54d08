/*
 * Supplies the adapter delegate for the loading placeholder row and runs its shimmer only while
 * the row's view is attached to a window.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.databinding.ItemBookingConfirmPaymentMethodLoadingBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmPaymentMethodLoadingDelegate() = adapterDelegateViewBinding<BookingConfirmPaymentMethodLoadingListItem, SquireListItem, ItemBookingConfirmPaymentMethodLoadingBinding>(
    viewBinding = { inflater, root ->
        ItemBookingConfirmPaymentMethodLoadingBinding.inflate(inflater, root, false)
    }
) {
    // The shimmer starts on attach and stops on detach, so rows that scroll off screen or are
    // recycled do not keep animating.
    onViewAttachedToWindow {
        binding.shimmerLayout.startPlaceholders()

    }

    onViewDetachedFromWindow {
        binding.shimmerLayout.stopPlaceholders()
    }

}
