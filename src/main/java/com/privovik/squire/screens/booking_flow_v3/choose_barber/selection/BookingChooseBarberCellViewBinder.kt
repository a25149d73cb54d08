/*
 * Inflates the barber cell item layout. The parent supplies layout parameters, and attaching the
 * view is left to the list.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseBarberCellBinding

internal object BookingChooseBarberCellViewBinder : (LayoutInflater, ViewGroup) -> ItemBookingChooseBarberCellBinding {
  override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBookingChooseBarberCellBinding =
    ItemBookingChooseBarberCellBinding.inflate(inflater, root, false)
}
