/*
 * Drives the shimmer on the any-barber loading placeholder. It starts when the holder's view is
 * attached to the window and stops on detach, so a placeholder that is off screen does not keep
 * animating.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squire.databinding.ItemBookingChooseBarberAnyLoadingBinding

internal object BookingChooseBarberAnyLoadingBinder : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
  override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    holder.onViewAttachedToWindow {
      val binding = holder.binding as ItemBookingChooseBarberAnyLoadingBinding
      binding.shimmer.startShimmer()
    }
    holder.onViewDetachedFromWindow {
      val binding = holder.binding as ItemBookingChooseBarberAnyLoadingBinding
      binding.shimmer.stopShimmer()
    }
  }
}
