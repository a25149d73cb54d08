package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow

// Picks the toolbar inputs out of the flow dependencies.
internal object BookingChooseLocationFlowUpdateToolbarInputs :
    (BookingChooseLocationFlow.Deps) -> BookingFlow.ToolbarInputs {
    /**
     * Returns the shared toolbar inputs from Deps, so toolbar updates from this flow reach the
     * enclosing booking flow.
     */
    override fun invoke(deps: BookingChooseLocationFlow.Deps): BookingFlow.ToolbarInputs = deps.toolbarInputs
}
