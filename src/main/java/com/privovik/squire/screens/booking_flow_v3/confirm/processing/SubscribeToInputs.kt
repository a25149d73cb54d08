/*
 * Exposes the inputs flow from deps as a stream of HandleInput messages.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import kotlinx.coroutines.flow.Flow

internal fun subscribeToInputs(deps: BookingProcessing.Deps): Flow<BookingProcessing.Msg> = MappedInputsFlow(
    source = deps.inputs
)
