/*
 * Narrows Deps down to the booking flow's toolbar inputs for this handler.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

internal val HandleBarbersLoaded1: BookingChooseBarberSelection.Deps.() -> BookingFlow.ToolbarInputs = {
    toolbarInputs
}
