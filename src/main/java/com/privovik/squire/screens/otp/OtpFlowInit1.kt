package com.privovik.squire.screens.otp

import H8.k_2

/**
 * Picks the router out of the flow dependencies.
 */
private object OtpFlowInit1 : Function1<OtpFlow.Deps, k_2> {
    /**
     * Used during flow initialisation to reach navigation.
     */
    override fun invoke(deps: OtpFlow.Deps): k_2 = deps.router
}
