/*
 * Emits the home flow's cached input again, but only if its replay cache holds exactly one value;
 * an empty cache or several values emit nothing.
 */
package com.privovik.squire.screens.root

suspend fun reEmitHomeMainFlowInput(
    deps: RootFlow.Deps
) {
    deps.homeMainFlowInputs.flow.replayCache.singleOrNull()?.let { input ->
        deps.homeMainFlowInputs.flow.emit(input)
    }
}
