/*
 * Supplies a layout inflater from the parent view group's context for the barber cell loading
 * placeholder.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.view.LayoutInflater
import android.view.ViewGroup

object BookingChooseBarberCellLoadingLayoutInflater : (ViewGroup) -> LayoutInflater {
  override fun invoke(parent: ViewGroup): LayoutInflater =
    LayoutInflater.from(parent.context)
}
