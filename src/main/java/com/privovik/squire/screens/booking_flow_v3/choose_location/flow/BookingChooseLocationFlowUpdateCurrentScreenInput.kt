package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput

// Picks the current screen input out of the flow dependencies.
internal object BookingChooseLocationFlowUpdateCurrentScreenInput :
    (BookingChooseLocationFlow.Deps) -> CurrentScreenInput {
    /**
     * Returns the shared current screen input from Deps, so the enclosing booking flow learns
     * which screen is showing.
     */
    override fun invoke(deps: BookingChooseLocationFlow.Deps): CurrentScreenInput = deps.currentScreenInput
}
