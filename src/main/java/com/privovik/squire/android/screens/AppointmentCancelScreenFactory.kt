/*
 * Holds cancellation arguments and returns a new cancel fragment built from them on each invoke;
 * the invoke argument is never read.
 */
package com.privovik.squire.android.screens

import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancelFragment
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs

class AppointmentCancelScreenFactory(private val appointmentCancelArgs: AppointmentCancelArgs) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = AppointmentCancelFragment.newInstance(appointmentCancelArgs)
}
