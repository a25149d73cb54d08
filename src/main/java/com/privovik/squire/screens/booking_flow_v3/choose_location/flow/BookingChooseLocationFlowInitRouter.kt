package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import navigation.Router

// Picks the router out of the flow dependencies.
internal object BookingChooseLocationFlowInitRouter : (BookingChooseLocationFlow.Deps) -> Router {
    /**
     * Returns the router injected into Deps; it never builds a new one.
     */
    override fun invoke(deps: BookingChooseLocationFlow.Deps): Router = deps.router
}
