package com.privovik.squire.screens.home.main_flow

/**
 * Returns the same deps.router value as HandleAppointmentLookedUp.
 */
private object HandleConnectToMyBarber : (HomeMainFlow.Deps) -> Any? {
    override fun invoke(deps: HomeMainFlow.Deps): Any? =
        deps.router
}
