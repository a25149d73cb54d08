/*
 * Builds the terms-of-service row delegate: links in the text become clickable once per view
 * holder, and each bind copies the item's enabled flag onto the row root.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.text.method.LinkMovementMethod
import com.privovik.squire.databinding.ItemBookingConfirmTosBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmTermsOfServiceDelegate() = adapterDelegateViewBinding<BookingConfirmTermsOfServiceListItem, SquireListItem, ItemBookingConfirmTosBinding>(
        { inflater, root ->
            ItemBookingConfirmTosBinding.inflate(inflater, root, false)
        }
) {
    binding.tosText.movementMethod = LinkMovementMethod.getInstance()
    bind {
        binding.root.isEnabled = item.isEnabled
    }
}
