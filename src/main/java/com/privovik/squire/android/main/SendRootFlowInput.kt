/*
 * Passes one input on to the root flow's input stream in deps. The scope receiver is unused.
 */
package com.privovik.squire.android.main

import com.privovik.squire.screens.root.RootFlow
import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
internal suspend fun CoroutineScope.sendRootFlowInput(
    deps: Main.Deps,
    input: RootFlow.Input,
) {
    deps.rootFlowInputs.emit(input)
}
