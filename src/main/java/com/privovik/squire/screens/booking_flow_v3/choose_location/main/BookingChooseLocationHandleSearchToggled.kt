/*
 * Picks deps.router, the default router, for search toggle handling.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import navigation.Router

object BookingChooseLocationHandleSearchToggled : (BookingChooseLocation.Deps) -> Router {
    override fun invoke(deps: BookingChooseLocation.Deps) = deps.router
}
