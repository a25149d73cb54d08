/*
 * Builds a list-adapter delegate that shows one payment-method row on the booking confirmation
 * screen. Click listeners are set once, when the holder is created, and read the holder's current
 * item at click time, so a recycled row reports the id of whatever item it now shows. A bind with
 * no payloads sets every view, while a bind with payloads only animates the checkmark when the
 * selected flag changes.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import androidx.core.view.isVisible
import com.privovik.squire.databinding.ItemBookingConfirmPaymentMethodBinding
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.applyText
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmPaymentMethodDelegate(
    onItemClick: (String) -> Unit,
    onSecondaryClick: ((String) -> Unit)?,
) = adapterDelegateViewBinding<BookingConfirmPaymentMethodListItem, SquireListItem, ItemBookingConfirmPaymentMethodBinding>(
    viewBinding = { inflater, root ->
        ItemBookingConfirmPaymentMethodBinding.inflate(inflater, root, false)
    }
) {

    binding.apply {
        root.clipToOutline = true

        root.setOnClickListener {
            onItemClick.invoke(item.id)
        }

        // The secondary-action listener is set only when a callback is passed, so an editable row
        // can show the action with nothing attached to it.
        onSecondaryClick?.let { notNull ->
            secondaryAction.setOnClickListener {
                notNull.invoke(item.id)
            }
        }
    }

    bind { payloads ->
        binding.apply {
            root.isEnabled = item.enabled

            // A disabled row dims its icon and checkmark to 60% opacity, and both return to full
            // opacity once the row is enabled again.
            val iconAlpha = if (item.enabled) 1f else 0.6f
            icon.alpha = iconAlpha

            val checkmarkAlpha = if (item.enabled) 1f else 0.6f
            checkmark.alpha = checkmarkAlpha

            // The enabled state, checkmark drawable and secondary-action visibility are set on
            // every bind, partial ones included, so they always follow the current item.
            checkmark.setImageDrawable(item.checkmarkIcon.toDrawable(context))

            secondaryAction.isVisible = item.editable

            // No payloads means a full bind, which sets the title, the icon and the checkmark
            // visibility directly.
            if (payloads.isEmpty()) {
                title.applyText(item.title.render(context))
                icon.setImageDrawable(item.icon.toDrawable(context))
                checkmark.isVisible = item.selected
            } else {
                // Partial update: only a change of the selection is animated
                (payloads[0] as ItemChange).apply {
                    // The first payload is cast to ItemChange holding the old and new items, and
                    // any further payloads are ignored.
                    val old = oldItem as BookingConfirmPaymentMethodListItem
                    val new = newItem as BookingConfirmPaymentMethodListItem
                    if (old.selected  != new.selected) {
                        // When a row becomes selected, the checkmark starts at 0.8 scale and grows
                        // to 1, and when it is deselected the checkmark hides at once.
                        if (new.selected) {
                            checkmark.apply {
                                scaleX = 0.8f
                                scaleY = 0.8f
                                isVisible = true
                                animate().scaleX(1f).scaleY(1f).start()
                            }
                        } else {
                            checkmark.isVisible = false
                        }
                    }
                }
            }
        }
    }
}
