/*
 * Forwards each swipe-to-refresh gesture to the fragment as the OnRefresh message.
 */
package com.privovik.squire.screens.home.appointments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class RefreshListener(private val fragment: HomeAppointmentsFragment) : OnRefreshListener {
    override fun onRefresh() {
        fragment.dispatch(HomeAppointments.Msg.OnRefresh)
    }
}
