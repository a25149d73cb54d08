/*
 * Picks the booking overlay router, not the default one, for about-location clicks.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import navigation.Router

object BookingChooseLocationHandleOnAboutLocationClicked : (BookingChooseLocation.Deps) -> Router {
    override fun invoke(deps: BookingChooseLocation.Deps) = deps.bookingOverlayRouter
}
