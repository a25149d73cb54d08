/*
 * Wires one holder for the any-barber item: a tap on the root runs the given callback, and each
 * bind mirrors the item's selected flag onto the card.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyBinding

internal class BookingChooseBarberAnyBinder(private val onClick: () -> Unit) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    val binding = holder.binding as ItemBookingChooseBarberAnyBinding
    // This is set once per holder, outside bind, so rebinding does not register the listener
    // again.
    binding.root.setOnClickListener { onClick() }

    holder.bind {
      val binding = holder.binding as ItemBookingChooseBarberAnyBinding
      binding.anyBarberCard.isSelected = (holder.item as BookingChooseBarberAnyListItem).isSelected

    }
  }
}
