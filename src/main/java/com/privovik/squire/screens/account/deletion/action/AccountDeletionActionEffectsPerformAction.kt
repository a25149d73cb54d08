package com.privovik.squire.screens.account.deletion.action

import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Msg
import com.privovik.common.trymonad.Try
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import kotlinx.coroutines.withTimeoutOrNull


internal suspend fun performAction(deps: AccountDeletionAction.Deps): Msg.OnActionResult {
    val accountDeleteResult = when (deps.args.selectedType) {
        AccountDeletionType.Delete -> deps.usersRepository.deleteAccount()
        else -> deps.usersRepository.deactivateAccount()
    }

    // A failed delete or deactivate returns at once, without waiting for the main screen reload.
    if (accountDeleteResult is Try.Failure) {
        return Msg.OnActionResult(Try.Failure(accountDeleteResult.error))
    }

    // Wait up to a minute for the main screen to report its reload
    val mainScreenLoaded = withTimeoutOrNull(timeMillis = 60_000L) {
        waitForMainScreenReloadEvent(deps.inputs)
    }

    // The account action itself succeeded here, so the result is always Success; only the reload
    // outcome varies.
    return Msg.OnActionResult(
        Try.Success(
            if (mainScreenLoaded == true) Msg.OnActionResult.MainScreenLoadingResult.Loaded
            else Msg.OnActionResult.MainScreenLoadingResult.Failed
        )
    )
}
