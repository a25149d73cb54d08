/*
 * Wraps each item of the dependencies' inputs in an InputReceived message; nothing is read until
 * the returned flow is collected.
 */
package com.privovik.squire.screens.root

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val subscribeToInputs: suspend CoroutineScope.(RootFlow.Deps) -> Flow<RootFlow.Msg> = { deps ->
    deps.inputs
        .map { RootFlow.Msg.InputReceived(it) }
}
