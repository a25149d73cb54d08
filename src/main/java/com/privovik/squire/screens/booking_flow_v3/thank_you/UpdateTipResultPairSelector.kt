/*
 * Selects the alert inputs and the error delegate as a single pair, alert inputs first, both taken
 * from one dependency bundle.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object UpdateTipResultPairSelector : (BookingThankYou.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: BookingThankYou.Deps): Pair<AlertShower.Inputs, ErrorDelegate> =
        deps.alertInputs to deps.errorDelegate
}
