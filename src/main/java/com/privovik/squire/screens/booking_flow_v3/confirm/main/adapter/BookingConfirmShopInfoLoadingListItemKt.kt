/*
 * Builds the adapter delegate that shows BookingConfirmShopInfoLoadingListItem rows as a shimmer
 * placeholder layout; it binds no item data.
 */
@file:JvmName("BookingConfirmShopInfoLoadingListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.databinding.ItemBookingConfirmShopInfoLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmShopInfoLoadingListItemDelegate() = adapterDelegateViewBinding<BookingConfirmShopInfoLoadingListItem, com.privovik.squireui.list.SquireListItem, ItemBookingConfirmShopInfoLoadingBinding>(
    viewBinding = { inflater, root ->
        ItemBookingConfirmShopInfoLoadingBinding.inflate(inflater, root, false)
    },
    block = {
        onViewAttachedToWindow {
            // Started on attach and stopped on detach, so the placeholders animate only while the
            // row is attached to the window.
            binding.shimmerLayout.startPlaceholders()
        }
        onViewDetachedFromWindow {
            binding.shimmerLayout.stopPlaceholders()
        }
    },
)
