/*
 * Returns the alert inputs and the ErrorDelegate from Deps as a Pair, the same pair
 * AvatarChangeAlertInputsAndErrors builds.
 */
package com.privovik.squire.screens.account.details

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

internal object NameChangeAlertInputsAndErrors : (AccountDetails.Deps) -> Pair<AlertShower.Inputs, ErrorDelegate> {
	override fun invoke(deps: AccountDetails.Deps) = Pair(deps.alertInputs, deps.errorDelegate)
}
