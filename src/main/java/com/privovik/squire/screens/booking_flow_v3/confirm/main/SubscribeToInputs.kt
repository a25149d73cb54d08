/*
 * Wraps each value from deps.inputs in BookingConfirm.Msg.HandleInput, one message per input.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToInputs(deps: BookingConfirm.Deps): Flow<BookingConfirm.Msg> =
    deps.inputs.map(BookingConfirm.Msg::HandleInput)
