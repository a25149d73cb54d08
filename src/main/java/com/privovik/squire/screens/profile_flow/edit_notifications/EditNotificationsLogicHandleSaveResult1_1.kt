/*
 * Extracts only the alert inputs from the screen's Dependencies.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import com.privovik.alerts.AlertShower

object EditNotificationsLogicHandleSaveResult1_1 : (EditNotifications.Dependencies) -> AlertShower.Inputs {
    override fun invoke(deps: EditNotifications.Dependencies): AlertShower.Inputs = deps.alertShowerInputs
}
