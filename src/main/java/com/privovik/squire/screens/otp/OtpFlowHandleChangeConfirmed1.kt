package com.privovik.squire.screens.otp

import H8.k_2

/**
 * Picks the router out of the flow dependencies.
 */
private object OtpFlowHandleChangeConfirmed1 : Function1<OtpFlow.Deps, k_2> {
    /**
     * Used by the change-confirmed handler to reach navigation.
     */
    override fun invoke(deps: OtpFlow.Deps): k_2 = deps.router
}
