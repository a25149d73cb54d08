/*
 * Function object that returns alertInputs and errorDelegate from Deps together as a Pair, typed
 * Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

private object HandleAvailabilityResult2_1 : (BookingChooseTimeSelection.Deps) -> Any? {
    override fun invoke(deps: BookingChooseTimeSelection.Deps): Any? = Pair(deps.alertInputs, deps.errorDelegate)

}
