package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.databinding.ItemBookingConfirmPromoOrGiftCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * This delegate has no click handling. Removal happens only through the swipe helper.
 */
fun promoOrGiftCardItemDelegate() =
    adapterDelegateViewBinding<PromoOrGiftCardListItem, Any, ItemBookingConfirmPromoOrGiftCardBinding>(
        { inflater, root -> ItemBookingConfirmPromoOrGiftCardBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is PromoOrGiftCardListItem }
    ) {
        // Only the texts are rebound. Any decorations are not handled here.
        bind {
            with(binding) {
                left.text = item.left.asCharSequence(context)
                right.text = item.right.asCharSequence(context)
            }

        }
    }
