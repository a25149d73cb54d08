/*
 * Runs the chosen account action and then waits for the main screen to reload. A repository
 * failure returns at once as a failed result. On success the user is signed out locally, the home
 * flow is told to refresh, and the result of the reload wait becomes Loaded or Failed.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Msg
import com.privovik.common.trymonad.Try
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull


internal suspend fun performAction(deps: AccountDeletionAction.Deps): Msg.OnActionResult {
    val accountDeleteResult = when (deps.args.selectedType) {
        AccountDeletionType.Delete -> deps.usersRepository.deleteAccount()
        else -> deps.usersRepository.deactivateAccount()
    }

    if (accountDeleteResult is Try.Failure) {
        return Msg.OnActionResult(Try.Failure(accountDeleteResult.error))
    }

    // Wait up to a minute for the main screen to report its reload, which the local sign-out and
    // the home refresh start once the wait listens
    val mainScreenLoaded = coroutineScope {
        // UNDISPATCHED runs the wait until it first suspends on the inputs flow, so it is already
        // listening before sign-out and refresh can emit the reload event.
        val reload = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeoutOrNull(timeMillis = 60_000L) {
                waitForMainScreenReloadEvent(deps.inputs)
            }
        }
        deps.authManager.signOutLocally()
        deps.homeMainFlowInputs.emit(HomeMainFlow.Input.Refresh)
        reload.await()
    }

    return Msg.OnActionResult(
        Try.Success(
            if (mainScreenLoaded == true) Msg.OnActionResult.MainScreenLoadingResult.Loaded
            else Msg.OnActionResult.MainScreenLoadingResult.Failed
        )
    )
}
