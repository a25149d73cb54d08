@file:JvmName("BookingConfirmContactInfoListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.databinding.ItemBookingConfirmContactInfoBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The known customer's contact card: name, phone and email as they stand, a tap asks to edit them
 * in their own screen. It takes the contact rows whose email is locked; the form takes the others.
 */
fun bookingConfirmContactInfoListItemDelegate(
    onClick: () -> Unit,
) = adapterDelegateViewBinding<ContactInformationListItem, SquireListItem, ItemBookingConfirmContactInfoBinding>(
    viewBinding = { inflater, root ->
        ItemBookingConfirmContactInfoBinding.inflate(inflater, root, false)
    },
    on = { item, _, _ -> item is ContactInformationListItem && item.isEmailLocked },
) {
    binding.root.setOnClickListener { onClick() }

    bind {
        binding.root.isEnabled = item.isEnabled
        binding.name.text = listOfNotNull(item.state.firstName, item.state.lastName).joinToString(" ")
        binding.phone.text = item.state.phone
        binding.email.text = item.state.email
    }
}
