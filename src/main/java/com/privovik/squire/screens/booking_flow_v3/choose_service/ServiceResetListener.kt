/*
 * Turns a reset tap into OnServiceResetClicked; the passed string is not included in the message.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

internal class ServiceResetListener(private val fragment: BookingChooseServiceFragment) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.dispatch(BookingChooseService.Msg.OnServiceResetClicked)
    }
}
