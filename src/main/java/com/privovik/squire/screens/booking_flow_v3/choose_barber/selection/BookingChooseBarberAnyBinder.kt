package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import adapterdelegate.AdapterDelegateViewHolder
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyBinding

internal class BookingChooseBarberAnyBinder(private val onClick: () -> Unit) : Function1<AdapterDelegateViewHolder, Unit> {
  override fun invoke(holder: AdapterDelegateViewHolder) {
    // The click listener is set once per holder, not per bind, so it outlives item changes.
    val binding = holder.binding as ItemBookingChooseBarberAnyBinding
    binding.root.setOnClickListener { onClick() }

    // Runs on every bind, so the card's selected state always follows the current item.
    holder.onBind {
      val binding = holder.binding as ItemBookingChooseBarberAnyBinding
      binding.anyBarberCard.isSelected = (holder.item as BookingChooseBarberAnyListItem).isSelected

    }
  }
}
