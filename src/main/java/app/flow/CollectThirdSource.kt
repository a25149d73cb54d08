/*
 * Collects the source's flow into target through a fresh list collector at index 2.
 */
package app.flow

import app.runtime.OwnedFlowMutableState

suspend fun collectThird(source: FlowOwner, target: OwnedFlowMutableState<String>) {
    val collector = ListFlowCollector(mutableListOf(), target, 2)

    source.flow.collect(collector)
}
