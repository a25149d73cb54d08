/*
 * Pairs deps.alertInputs (first) with deps.errorDelegate (second), untyped, like
 * HandleAppointmentLoadingFailed.
 */
package com.privovik.squire.screens.home.main_flow

private object HandleCustomerManuallyRefreshed : (HomeMainFlow.Deps) -> Pair<*, *> {
    override fun invoke(deps: HomeMainFlow.Deps): Pair<*, *> =
        Pair(deps.alertInputs, deps.errorDelegate)
}
