/*
 * Emits a choose-time selection input on the flow held by chooseTimeInputs, from the caller's
 * coroutine.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection

internal suspend fun BookingFlow.Deps.sendChooseTimeInput(input: BookingChooseTimeSelection.Input) {
    chooseTimeInputs.flow.emit(input)
}
