/*
 * Builds the adapter delegate for BookingThankYouVerifyPhoneListItem rows. It inflates the row's
 * binding, sends button taps to onClick, and on each bind fills the body text from a string
 * resource formatted with the item's phoneEnding.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingThankYouVerifyPhoneBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun bookingThankYouVerifyPhoneListItemDelegate(
    onClick: () -> Unit
) = adapterDelegateViewBinding<
        BookingThankYouVerifyPhoneListItem, // Item
        SquireListItem, // List item
        ItemBookingThankYouVerifyPhoneBinding, // ViewBinding
        >(
    viewBinding = { inflater, root ->
        ItemBookingThankYouVerifyPhoneBinding.inflate(inflater, root, false)
    }
) {
    val binding = binding.also {
        // The listener is attached once per inflated view, and onClick gets no item, so every row
        // triggers the same action.
        it.button.setOnClickListener {  onClick() }
    }

    bind {
        // The phone ending is passed as the only format argument of the resource string.
        binding.text.text = Text.ResText(R.string.booking_thank_you_step_verify_phone_body, listOf(item.phoneEnding))
            .resolve(context)
    }
}
