package com.privovik.squire.screens.home.main_flow

/**
 * Returns deps.lookedUp unchanged; the result may be null.
 */
private object HandleAppointmentLookedUp : (HomeMainFlow.Deps) -> Any? {
    override fun invoke(deps: HomeMainFlow.Deps): Any? =
        deps.lookedUp
}
