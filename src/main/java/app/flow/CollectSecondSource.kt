/*
 * Collects the source's flow into target through a fresh list collector at index 1.
 */
package app.flow

import app.runtime.OwnedFlowMutableState

suspend fun collectSecond(source: FlowOwner, target: OwnedFlowMutableState<String>) {
    val collector = ListFlowCollector(mutableListOf(), target, 1)

    source.flow.collect(collector)
}
