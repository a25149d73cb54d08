/*
 * Function object that picks alertInputs out of Deps, typed as Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

private object HandleOnDateClicked1 : (BookingChooseTimeSelection.Deps) -> Any? {
    override fun invoke(deps: BookingChooseTimeSelection.Deps): Any? = deps.alertInputs

}
