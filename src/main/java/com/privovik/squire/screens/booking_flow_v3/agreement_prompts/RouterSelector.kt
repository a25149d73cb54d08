/*
 * Function object that picks the Router out of the screen's Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import navigation.Router

internal object RouterSelector : (BookingAgreementPrompts.Deps) -> Router {
    override fun invoke(deps: BookingAgreementPrompts.Deps) = deps.router
}
