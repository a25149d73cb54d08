/*
 * Hands a caller the router held in HomeMainFlow.Deps, typed only as Any?.
 */
package com.privovik.squire.screens.home.main_flow

/**
 * Returns deps.router unchanged.
 */
private object HandleAppointmentLookedUp : (HomeMainFlow.Deps) -> Any? {
    override fun invoke(deps: HomeMainFlow.Deps): Any? =
        deps.router
}
