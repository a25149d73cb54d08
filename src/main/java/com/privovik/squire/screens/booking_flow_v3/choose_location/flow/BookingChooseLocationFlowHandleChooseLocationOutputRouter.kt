package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import navigation.Router

// Picks the router out of the flow dependencies.
internal object BookingChooseLocationFlowHandleChooseLocationOutputRouter : (BookingChooseLocationFlow.Deps) -> Router {
    /**
     * Same selector as the init router; it is kept separate so each step names its own dependency.
     */
    override fun invoke(deps: BookingChooseLocationFlow.Deps): Router = deps.router
}
