/*
 * Builds a list adapter delegate that renders a payment-method row from a
 * BookingThankYouPaymentMethodListItem: it inflates the view binding, then on each bind sets the
 * title, the icon and an optional status label.
 */
@file:JvmName("BookingThankYouPaymentMethodListItemKt")

package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import androidx.core.view.isVisible
import com.privovik.squire.databinding.ItemBookingThankYouPaymentMethodBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

fun bookingThankYouPaymentMethodDelegate() = adapterDelegateViewBinding<BookingThankYouPaymentMethodListItem, SquireListItem, ItemBookingThankYouPaymentMethodBinding>(
    { inflater, root -> ItemBookingThankYouPaymentMethodBinding.inflate(inflater, root, false) }
) {
    bind {
        binding.title.text = item.title.resolve(context)
        binding.imageView.setImageDrawable(item.icon.asDrawable(context))
        item.statusLabel?.applyTo(binding.statusLabelTextView)
        // Visibility is set on every bind, not only when a label exists, so a reused row does not
        // keep a label from an earlier item.
        binding.statusLabelTextView.isVisible = item.statusLabel != null
    }
}
