/*
 * Emits one LogoutRequested message for each upstream logout request, discarding the request's
 * value; nothing runs until collected.
 */
package com.privovik.squire.android.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun CoroutineScope.subscribeToLogoutRequests(deps: Main.Deps): Flow<Main.Msg> =
    deps.logoutRequester.map { Main.Msg.LogoutRequested }
