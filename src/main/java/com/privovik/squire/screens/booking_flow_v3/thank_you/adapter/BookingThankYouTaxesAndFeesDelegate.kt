/*
 * Builds a list adapter delegate for a collapsible taxes-and-fees row. Its click listeners are
 * wired once when the view holder is created, and bind only fills in the two amounts from the
 * item. Taps on the info buttons go to the caller's callback.
 */
@file:JvmName("BookingThankYouTaxesAndFeesListItemKt")

package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.View
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun bookingThankYouTaxesAndFeesDelegate(itemClickListener: (View) -> Unit) = adapterDelegateViewBinding<BookingThankYouTaxesAndFeesListItem, SquireListItem, ItemBookingThankYouTaxesAndFeesBinding>(
    { inflater, root -> ItemBookingThankYouTaxesAndFeesBinding.inflate(inflater, root, false) }
) {
    // One listener toggles the motion layout. Any progress above 0 (partly or fully open) animates
    // back to the start, and progress at exactly 0 animates to the end.
    val adapterClickListener = View.OnClickListener {
        val motionLayout = binding.root
        if (motionLayout.progress > 0f) motionLayout.transitionToStart() else motionLayout.transitionToEnd()
    }
    // The collapse button and its text share one listener, so tapping either one does the same
    // thing.
    binding.btnCollapse.setOnClickListener(adapterClickListener)
    binding.tvCollapse.setOnClickListener(adapterClickListener)
    // Each info button reports itself, so the caller can anchor a tooltip on the tapped button.
    binding.germanyMinimumWageFeeInfoButton.setOnClickListener { itemClickListener(it) }
    binding.taxesAndFeesInfoButton.setOnClickListener { itemClickListener(it) }
    // Only the amounts depend on the item, so they are the only values set here.
    bind {
        binding.taxesAmount.text = item.taxesText.resolve(context)
        binding.feeAmount.text = item.feesText.resolve(context)
    }
}
