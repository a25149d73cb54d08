/*
 * Maps each toolbar input from deps.toolbarInputs into a Msg.ToolbarInputReceived, giving the
 * booking flow toolbar input as a message stream.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Msg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun listenForToolbarInputs(deps: Deps): Flow<Msg.ToolbarInputReceived> =
    deps.toolbarInputs.map { Msg.ToolbarInputReceived(it) }
