/*
 * Exposes only the booking flow's toolbar inputs to the effects run once the view exists.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

internal val HandleOnViewCreatedEffects1: BookingChooseBarberSelection.Deps.() -> BookingFlow.ToolbarInputs = {
    toolbarInputs
}
