/*
 * Wraps each splash screen output in a SplashScreenOutput child message; upstream collection
 * starts only when the returned flow is collected.
 */
package com.privovik.squire.screens.root

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val subscribeToSplashOutputs: suspend CoroutineScope.(RootFlow.Deps) -> Flow<RootFlow.Msg> = { deps ->
    deps.splashOutputs
        .map(RootFlow.Msg.ChildOutput::SplashScreenOutput)
}
