package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Deps
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Msg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Wraps each current-screen input into a message for the flow.
internal fun listenForCurrentScreenInput(deps: Deps): Flow<Msg> =
    deps.currentScreenInput.map { Msg.CurrentScreenInputReceived(it) }
