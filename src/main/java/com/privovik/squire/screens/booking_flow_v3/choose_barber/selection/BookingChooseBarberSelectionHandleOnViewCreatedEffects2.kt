/*
 * Exposes only the current-screen input from Deps to the effects run once the view exists.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput

internal val HandleOnViewCreatedEffects2: BookingChooseBarberSelection.Deps.() -> CurrentScreenInput = {
    currentScreenInput
}
