package com.privovik.squire.screens.otp

import navigation.Router

/**
 * Picks the router out of the flow dependencies.
 */
internal object OtpFlowInit1 : Function1<OtpFlow.Deps, Router> {
    /**
     * Used during flow initialisation to reach navigation.
     */
    override fun invoke(deps: OtpFlow.Deps): Router = deps.router
}
