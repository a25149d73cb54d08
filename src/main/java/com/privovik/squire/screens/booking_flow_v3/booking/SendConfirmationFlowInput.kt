/*
 * Emits a BookingConfirmFlow input on confirmFlowInputs from within the caller's coroutine.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow

internal suspend fun BookingFlow.Deps.sendConfirmationFlowInput(input: BookingConfirmFlow.Input) {
    confirmFlowInputs.emit(input)
}
