package com.privovik.squire.screens.home.main_flow

/**
 * Returns the same deps.lookedUp value as HandleAppointmentLookedUp, possibly null.
 */
private object HandleConnectToMyBarber : (HomeMainFlow.Deps) -> Any? {
    override fun invoke(deps: HomeMainFlow.Deps): Any? =
        deps.lookedUp
}
