/*
 * Suspends until the first input arrives and turns it into a load result: true when the main
 * screen loaded successfully, false when loading failed.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Input
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map


internal suspend fun waitForMainScreenReloadEvent(inputs: Flow<Input>) =
    inputs
        .map { event ->
            when (event) {
                Input.MainScreenLoadSuccessfully -> true
                Input.MainScreenLoadFailed -> false
            }
        }
        .first()
