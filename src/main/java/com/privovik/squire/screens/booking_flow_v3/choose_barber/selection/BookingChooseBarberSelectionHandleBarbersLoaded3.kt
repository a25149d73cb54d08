/*
 * Gives this handler only the booking flow's toolbar inputs out of Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

internal val HandleBarbersLoaded3: BookingChooseBarberSelection.Deps.() -> BookingFlow.ToolbarInputs = {
    toolbarInputs
}
