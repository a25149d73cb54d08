/*
 * Function object that reads toolbarInputs from Deps, returned as Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

private object SendToolbarUpdate1 : (BookingChooseTimeSelection.Deps) -> Any? {
    override fun invoke(deps: BookingChooseTimeSelection.Deps): Any? = deps.toolbarInputs

}
