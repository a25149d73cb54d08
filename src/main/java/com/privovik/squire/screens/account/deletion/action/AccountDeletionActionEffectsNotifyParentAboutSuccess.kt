/*
 * Reports a finished deletion or deactivation. After a fixed pause it emits an info alert whose
 * text depends on the chosen deletion type, then hands the output to the parent listener.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import kotlinx.coroutines.delay

internal suspend fun notifyParentAboutSuccess(
    deps: AccountDeletionAction.Deps,
    output: AccountDeletionAction.Output.AccountDeletedOutput
) {
    // Short pause before the success alert and the parent notification
    delay(800L)

    deps.alertInputs.emit(
        AlertShower.Input.ShowAlert(
            when (deps.args.selectedType) {
                // Only Delete gets the "deleted" message, and every other type falls back to the
                // "disabled" message.
                AccountDeletionType.Delete -> Text.ResText(R.string.account_deletion_deleted_success)
                else -> Text.ResText(R.string.account_deletion_disabled_success)
            },
            AlertType.Info
        )
    )

    // The parent is notified only after the alert has been emitted.
    deps.parentListener.onActionOutput(output)
}
