/*
 * Builds an adapter delegate that renders PromoOrGiftCardListItem rows as two texts, each resolved
 * against the view context on bind.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.databinding.ItemBookingConfirmPromoOrGiftCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun promoOrGiftCardItemDelegate() =
    adapterDelegateViewBinding<PromoOrGiftCardListItem, com.privovik.squireui.list.SquireListItem, ItemBookingConfirmPromoOrGiftCardBinding>(
        { inflater, root -> ItemBookingConfirmPromoOrGiftCardBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is PromoOrGiftCardListItem }
    ) {
        // No click listener is attached here; these rows are removed through the swipe helper,
        // because they are DeletableItem.
        bind {
            with(binding) {
                left.text = item.left.asText(context)
                right.text = item.right.asText(context)
            }

        }
    }
