/*
 * Passes a global output straight to the global parent listener.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

internal suspend fun notifyGlobalParent(deps: BookingMap.Deps, output: BookingMap.GlobalOutput) {
    deps.globalParentListener.onGlobalOutput(output)
}
