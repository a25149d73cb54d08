/*
 * Selects the current-screen input from the thank-you screen's dependencies, returning the
 * injected instance without building anything.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput

internal object EnterAnimationFinishedSelector : (BookingThankYou.Deps) -> CurrentScreenInput {
    override fun invoke(deps: BookingThankYou.Deps): CurrentScreenInput = deps.currentScreenInput
}
