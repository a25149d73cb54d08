/*
 * Captures list arguments and builds a fresh appointment list fragment from them on every call,
 * whatever arg is passed.
 */
package com.privovik.squire.android.screens

import com.privovik.squire.screens.appointment_list.AppointmentListFragment
import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs

class AppointmentsListScreenFactory(private val appointmentsListArgs: AppointmentListArgs) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = AppointmentListFragment.newInstance(appointmentsListArgs)
}
