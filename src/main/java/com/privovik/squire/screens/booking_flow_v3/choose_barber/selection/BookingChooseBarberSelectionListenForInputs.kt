package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Listen for inputs and emit each one as a [BookingChooseBarberSelection.Msg.InputReceived]. */
fun BookingChooseBarberSelection.Deps.listenForInputs(): Flow<BookingChooseBarberSelection.Msg> {
    // Each input maps to exactly one message, with no filtering or de-duplication.
    return inputs.map { input -> BookingChooseBarberSelection.Msg.InputReceived(input) }
}
