/*
 * Bundles alert inputs with the error delegate, in that order, letting this handler show alerts
 * and process errors.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal val HandleBarbersLoaded5: BookingChooseBarberSelection.Deps.() -> Pair<AlertShower.Inputs, ErrorDelegate> = {
    Pair(alertInputs, errorDelegate)
}
