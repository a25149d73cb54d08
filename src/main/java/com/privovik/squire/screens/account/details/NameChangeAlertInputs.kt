/*
 * Returns the alert inputs held in AccountDetails.Deps, the same field that
 * AvatarChangeAlertInputs returns.
 */
package com.privovik.squire.screens.account.details

import com.privovik.alerts.AlertShower

internal object NameChangeAlertInputs : (AccountDetails.Deps) -> AlertShower.Inputs {
	override fun invoke(deps: AccountDetails.Deps): AlertShower.Inputs = deps.alertInputs
}
