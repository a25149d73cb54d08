/*
 * Forwards the given input to the account deletion action's inputs and suspends until emit
 * returns.
 */
package com.privovik.squire.screens.root

import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction

suspend fun sendAccountDeletionInput(
    deps: RootFlow.Deps,
    input: AccountDeletionAction.Input
) {
    deps.accountDeletionInputs.emit(input)
}
