/*
 * Creates the adapter delegate for BookingConfirmSummaryAddCodeListItem rows. It inflates the row
 * binding and wires the code text's click to the caller's onClick. On each bind, it hides or shows
 * that text from showAddCode.
 */
@file:JvmName("BookingConfirmSummaryAddCodeListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import androidx.core.view.isInvisible
import com.privovik.squire.databinding.ItemBookingConfirmSummaryAddCodeBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmSummaryAddCodeDelegate(
    onClick: () -> Unit,
) = adapterDelegateViewBinding<BookingConfirmSummaryAddCodeListItem, com.privovik.squireui.list.SquireListItem, ItemBookingConfirmSummaryAddCodeBinding>(
    viewBinding = { inflater, root ->
        ItemBookingConfirmSummaryAddCodeBinding.inflate(inflater, root, false)
    },
    block = {
        binding.codeText.setOnClickListener { onClick() }

        bind {
            // Hidden but still taking its space, so the row keeps its height
            binding.codeText.isInvisible = !item.showAddCode
        }
    },
)
