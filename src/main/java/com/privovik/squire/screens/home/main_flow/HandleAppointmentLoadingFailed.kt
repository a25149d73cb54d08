package com.privovik.squire.screens.home.main_flow

/**
 * Returns deps.primary and deps.secondary together, primary first, as an untyped Pair.
 */
private object HandleAppointmentLoadingFailed : (HomeMainFlow.Deps) -> Pair<*, *> {
    override fun invoke(deps: HomeMainFlow.Deps): Pair<*, *> =
        Pair(deps.primary, deps.secondary)
}
