/*
 * Turns each value from deps.inputs into an InputReceived message, one for one and in the same
 * order.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToInputs(deps: BookingChooseTimeSelection.Deps): Flow<BookingChooseTimeSelection.Msg> = deps
    .inputs
    .map { input -> BookingChooseTimeSelection.Msg.InputReceived(input) }
