/*
 * Supplies a layout inflater taken from the parent view group's context for the any-barber item.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.view.LayoutInflater
import android.view.ViewGroup

object BookingChooseBarberAnyLayoutInflater : (ViewGroup) -> LayoutInflater {
  override fun invoke(parent: ViewGroup): LayoutInflater =
    LayoutInflater.from(parent.context)
}
