/*
 * Emits a BookingMap input on bookingMapInputs from within the caller's coroutine.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap

internal suspend fun BookingFlow.Deps.sendBookingMapInput(input: BookingMap.Input) {
    bookingMapInputs.emit(input)
}
