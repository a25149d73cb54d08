/*
 * Returns the alert inputs and the ErrorDelegate from AccountDetails.Deps as one Pair, alert
 * inputs first, matching what NameChangeAlertInputsAndErrors returns.
 */
package com.privovik.squire.screens.account.details

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object AvatarChangeAlertInputsAndErrors : (AccountDetails.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override operator fun invoke(deps: AccountDetails.Deps): Pair<AlertShower.Inputs, ErrorDelegate> =
        Pair(deps.alertInputs, deps.errorDelegate)
}
