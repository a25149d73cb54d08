@file:JvmName("BookingThankYouTaxesAndFeesListItemKt")

package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.View
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingThankYouTaxesAndFeesDelegate(itemClickListener: (Any) -> Unit) = adapterDelegateViewBinding<BookingThankYouTaxesAndFeesListItem, _, ItemBookingThankYouTaxesAndFeesBinding>(
    { inflater, root -> ItemBookingThankYouTaxesAndFeesBinding.inflate(inflater, root, false) }
) {
    // Toggles the MotionLayout root: any progress above zero collapses to start, so a
    // mid-transition tap also collapses.
    val adapterClickListener = View.OnClickListener {
        val motionLayout = binding.root
        if (motionLayout.progress > 0f) motionLayout.transitionToStart() else motionLayout.transitionToEnd()
    }
    binding.btnCollapse.setOnClickListener(adapterClickListener)
    binding.tvCollapse.setOnClickListener(adapterClickListener)
    // Both info buttons report the same bound item; the caller cannot tell which button was
    // tapped.
    binding.germanyMinimumWageFeeInfoButton.setOnClickListener { itemClickListener(item) }
    binding.taxesAndFeesInfoButton.setOnClickListener { itemClickListener(item) }
    // Click listeners are set once per view holder, while bind only refreshes the amount texts.
    bind {
        binding.taxesAmount.text = item.taxesText.asString(context)
        binding.feeAmount.text = item.feesText.asString(context)
    }
}
