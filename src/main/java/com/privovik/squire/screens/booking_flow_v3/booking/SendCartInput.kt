/*
 * Emits a BookingCart input on the flow wrapped by bookingCartInputs.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart

internal suspend fun BookingFlow.Deps.sendCartInput(input: BookingCart.Input) {
    bookingCartInputs.flow.emit(input)
}
