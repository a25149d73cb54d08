/*
 * Passes the clicked service string to the fragment unchanged, wrapped in OnServiceClicked.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

internal class ServiceClickListener(private val fragment: BookingChooseServiceFragment) : (String) -> Unit {

    override fun invoke(service: String) {
        fragment.dispatch(BookingChooseService.Msg.OnServiceClicked(service))
    }
}
