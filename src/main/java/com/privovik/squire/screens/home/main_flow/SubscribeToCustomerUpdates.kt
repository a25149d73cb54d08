/*
 * Wraps each value from deps.currentCustomerRepository.customerFlow in a CustomerUpdated message,
 * with no null filtering, unlike SubscribeToAuthState.
 */
package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private class SubscribeToCustomerUpdates : suspend (CoroutineScope, HomeMainFlow.Deps) -> Flow<HomeMainFlow.Msg> {
    override suspend fun invoke(scope: CoroutineScope, deps: HomeMainFlow.Deps): Flow<HomeMainFlow.Msg> =
        deps.currentCustomerRepository.customerFlow.map { HomeMainFlow.Msg.CustomerUpdated(it) }
}
