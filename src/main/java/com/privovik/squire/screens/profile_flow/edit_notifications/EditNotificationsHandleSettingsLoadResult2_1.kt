/*
 * Extracts the alert inputs and the error delegate from the screen's Dependencies as one Pair,
 * with the alert inputs first.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

object EditNotificationsHandleSettingsLoadResult2_1 : (EditNotifications.Dependencies) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: EditNotifications.Dependencies): Pair<AlertShower.Inputs, ErrorDelegate> = Pair(deps.alertShowerInputs, deps.errorDelegate)
}
