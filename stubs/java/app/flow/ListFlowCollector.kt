// Stand-in for a collector that keeps each value and hands it to its state (library code under an invented name).
package app.flow

import app.runtime.OwnedFlowMutableState
import kotlinx.coroutines.flow.FlowCollector

class ListFlowCollector(
    val values: MutableList<String>,
    val target: OwnedFlowMutableState<String>,
    val slot: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        values.add(value)
        target.value = value
    }
}
