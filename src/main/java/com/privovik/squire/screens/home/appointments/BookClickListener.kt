/*
 * Forwards each click on its view to the fragment as a new OnBookClicked message.
 */
package com.privovik.squire.screens.home.appointments

import android.view.View

class BookClickListener(private val fragment: HomeAppointmentsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dispatch(HomeAppointments.Msg.OnBookClicked())
    }
}
