package com.privovik.squire.screens.home.main_flow

/**
 * Returns deps.alertInputs and deps.errorDelegate together, alerts first, as an untyped Pair.
 */
private object HandleAppointmentLoadingFailed : (HomeMainFlow.Deps) -> Pair<*, *> {
    override fun invoke(deps: HomeMainFlow.Deps): Pair<*, *> =
        Pair(deps.alertInputs, deps.errorDelegate)
}
