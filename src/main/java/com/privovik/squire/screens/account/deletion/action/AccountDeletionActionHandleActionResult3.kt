/*
 * Extension lambda on Deps that pairs the alert inputs with the parent listener.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.alerts.AlertShower

internal val handleActionResult3: AccountDeletionAction.Deps.() -> Pair<AlertShower.Inputs, AccountDeletionAction.ParentListener> = {
    alertInputs to parentListener
}
