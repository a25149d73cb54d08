package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import adapterdelegate.AdapterDelegateViewHolder
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyLoadingBinding

private object BookingChooseBarberAnyLoadingBinder : Function1<AdapterDelegateViewHolder, Unit> {
  override fun invoke(holder: AdapterDelegateViewHolder) {
    // The shimmer runs only while the row is attached, so rows that are off screen do not keep
    // animating.
    holder.onViewAttached {
      val binding = holder.binding as ItemBookingChooseBarberAnyLoadingBinding
      binding.shimmer.start()
    }
    holder.onViewDetached {
      val binding = holder.binding as ItemBookingChooseBarberAnyLoadingBinding
      binding.shimmer.stop()
    }
  }
}
