package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import kotlinx.coroutines.delay

/** Effector called to asynchronously notify our parent with the given output after the given delay. */
internal suspend fun BookingChooseBarberSelection.Deps.notifyParent(
    delayToProcess: Long,
    output: BookingChooseBarberSelection.Output
) {
    // Because delay suspends, cancelling the caller during the wait means the parent is never
    // notified.
    delay(delayToProcess)
    parentListener.onOutput(output)
}
