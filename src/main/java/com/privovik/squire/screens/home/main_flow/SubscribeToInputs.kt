/*
 * Relays every value from deps.inputs.flow as an InputReceived message, one per emission and in
 * emission order; the scope argument is ignored.
 */
package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private class SubscribeToInputs : suspend (CoroutineScope, HomeMainFlow.Deps) -> Flow<HomeMainFlow.Msg> {
    override suspend fun invoke(scope: CoroutineScope, deps: HomeMainFlow.Deps): Flow<HomeMainFlow.Msg> =
        deps.inputs.flow.map { HomeMainFlow.Msg.InputReceived(it) }
}
