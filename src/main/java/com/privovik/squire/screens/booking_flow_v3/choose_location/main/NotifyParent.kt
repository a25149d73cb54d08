/*
 * Forwards a screen output to the parent listener held in deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

internal fun notifyParent(
        deps: BookingChooseLocation.Deps,
        output: BookingChooseLocation.Output
) {
    deps.parentListener.onOutput(output)
}
