/*
 * Passes the given output unchanged to the parent listener from Deps.
 */
package com.privovik.squire.screens.account.deletion.action

internal suspend fun notifyParent(deps: AccountDeletionAction.Deps, output: AccountDeletionAction.Output) {
    deps.parentListener.onActionOutput(output)
}
