/*
 * Returns the alert inputs and the error delegate together, alert inputs first, so one call gives
 * the handler both.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal val HandleBarbersLoaded2: BookingChooseBarberSelection.Deps.() -> Pair<AlertShower.Inputs, ErrorDelegate> = {
    Pair(alertInputs, errorDelegate)
}
