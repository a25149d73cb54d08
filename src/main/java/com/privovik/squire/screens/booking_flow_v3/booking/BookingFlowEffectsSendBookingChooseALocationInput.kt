/*
 * Emits the given BookingChooseLocation.Input into deps.chooseLocationInputs.flow and returns once
 * emit returns.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation

internal suspend fun sendBookingChooseALocationInput(
    deps: Deps,
    input: BookingChooseLocation.Input
) {
    deps.chooseLocationInputs.flow.emit(input)
}
