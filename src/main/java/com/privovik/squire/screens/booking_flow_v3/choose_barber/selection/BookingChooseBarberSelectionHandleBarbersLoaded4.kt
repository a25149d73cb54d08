/*
 * Exposes only the toolbar inputs from Deps to this barbers-loaded handler.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

internal val HandleBarbersLoaded4: BookingChooseBarberSelection.Deps.() -> BookingFlow.ToolbarInputs = {
    toolbarInputs
}
