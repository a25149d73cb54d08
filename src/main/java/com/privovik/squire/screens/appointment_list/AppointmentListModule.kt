/*
 * Binds the fragment's AppointmentListArgs instance, as it is when the module is built, into the
 * Toothpick scope for anything that depends on it.
 */
package com.privovik.squire.screens.appointment_list

import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs
import toothpick.config.Module

internal class AppointmentListModule(
  fragment: AppointmentListFragment
) : Module() {

  init {
    bind(AppointmentListArgs::class.java).toInstance(fragment.appointmentListArgs)
  }

}
