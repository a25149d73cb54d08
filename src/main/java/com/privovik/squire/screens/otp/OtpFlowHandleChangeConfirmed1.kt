package com.privovik.squire.screens.otp

import navigation.Router

/**
 * Picks the router out of the flow dependencies.
 */
internal object OtpFlowHandleChangeConfirmed1 : Function1<OtpFlow.Deps, Router> {
    /**
     * Used by the change-confirmed handler to reach navigation.
     */
    override fun invoke(deps: OtpFlow.Deps): Router = deps.router
}
