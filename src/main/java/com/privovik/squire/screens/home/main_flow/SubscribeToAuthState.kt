/*
 * Maps every non-null auth state from deps.authManager into an AuthStateChanged message for the
 * home flow.
 */
package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

private class SubscribeToAuthState : suspend (CoroutineScope, HomeMainFlow.Deps) -> Flow<HomeMainFlow.Msg> {
    /**
     * Only builds the flow; mapping starts when it is collected, and scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope, deps: HomeMainFlow.Deps): Flow<HomeMainFlow.Msg> =
        deps.authManager.authStateFlow.filterNotNull().map { HomeMainFlow.Msg.AuthStateChanged(it) }
}
