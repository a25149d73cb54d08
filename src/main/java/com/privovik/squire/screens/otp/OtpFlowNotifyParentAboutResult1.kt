package com.privovik.squire.screens.otp

import H8.k_2

/**
 * Picks the router out of the flow dependencies.
 */
private object OtpFlowNotifyParentAboutResult1 : Function1<OtpFlow.Deps, k_2> {
    /**
     * Used when notifying the parent about the result.
     */
    override fun invoke(deps: OtpFlow.Deps): k_2 = deps.router
}
