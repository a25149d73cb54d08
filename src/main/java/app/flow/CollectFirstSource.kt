/*
 * Collects the source's flow into target through a fresh list collector at index 0.
 */
package app.flow

import app.runtime.OwnedFlowMutableState

suspend fun collectFirst(source: FlowOwner, target: OwnedFlowMutableState<String>) {
    val collector = ListFlowCollector(mutableListOf(), target, 0)

    source.flow.collect(collector)
}
