/*
 * Dispatches an OnChooseConfirmed message through the fragment each time it is invoked.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

class OnChooseConfirmedAction(
    private val fragment: BookingAboutLocationFragment
) : () -> Unit {

    override fun invoke() {
        fragment.dispatch(BookingAboutLocation.Msg.OnChooseConfirmed())
    }
}
