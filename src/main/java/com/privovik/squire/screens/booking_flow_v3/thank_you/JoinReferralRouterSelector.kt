/*
 * Returns the name-qualified booking-overlay router from the dependencies, not the screen's main
 * router.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import navigation.Router

internal object JoinReferralRouterSelector : (BookingThankYou.Deps) -> Router {
    override fun invoke(deps: BookingThankYou.Deps): Router = deps.bookingOverlayRouter
}
