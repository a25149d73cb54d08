/*
 * Turns each error emitted by the maintenance 503 notifier into a MaintenanceHttp503Error message,
 * so the root flow handles it like any other message.
 */
package com.privovik.squire.screens.root

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val subscribeToMaintenanceHttp503Errors: suspend CoroutineScope.(RootFlow.Deps) -> Flow<RootFlow.Msg> = { deps ->
    deps.maintenance503Notifier
        .errors
        .map(RootFlow.Msg.HttpError::MaintenanceHttp503Error)
}
