/*
 * Extracts the alert inputs and the error delegate from Dependencies as a Pair, in that order,
 * just as the load result counterpart does.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate

object EditNotificationsLogicHandleSaveResult2_1 : (EditNotifications.Dependencies) -> Pair<AlertShower.Inputs, ErrorDelegate> {
    override fun invoke(deps: EditNotifications.Dependencies): Pair<AlertShower.Inputs, ErrorDelegate> = Pair(deps.alertShowerInputs, deps.errorDelegate)
}
