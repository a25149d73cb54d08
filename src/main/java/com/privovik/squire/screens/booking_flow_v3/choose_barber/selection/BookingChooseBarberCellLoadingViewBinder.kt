/*
 * Inflates the barber cell loading placeholder layout. The parent supplies layout parameters, but
 * the view is not attached, since the list attaches it itself.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseBarberCellLoadingBinding

internal object BookingChooseBarberCellLoadingViewBinder : (LayoutInflater, ViewGroup) -> ItemBookingChooseBarberCellLoadingBinding {
  override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseBarberCellLoadingBinding =
    ItemBookingChooseBarberCellLoadingBinding.inflate(inflater, root, false)
}
