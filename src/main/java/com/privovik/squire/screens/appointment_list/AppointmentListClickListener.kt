/*
 * Forwards a view click to the fragment as a message: msg 0 dispatches back, and any other value
 * dispatches booking a new appointment.
 */
package com.privovik.squire.screens.appointment_list

import android.view.View

internal class AppointmentListClickListener(
    private val fragment: AppointmentListFragment,
    private val msg: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (msg) {
            0 -> fragment.dispatch(AppointmentList.Msg.OnBackClicked())
            else -> fragment.dispatch(
                AppointmentList.Msg.OnBookNewAppointmentClicked()
            )
        }
    }
}
