package com.privovik.squire.screens.otp

import navigation.Router

/**
 * Picks the router out of the flow dependencies.
 */
internal object OtpFlowNotifyParentAboutResult1 : Function1<OtpFlow.Deps, Router> {
    /**
     * Used when notifying the parent about the result.
     */
    override fun invoke(deps: OtpFlow.Deps): Router = deps.router
}
