package app.paymentsheet.mapping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Forwards every value of the received flow to this collector
private suspend fun FlowCollector<Any?>.combineFlows(value: Any?) {
    // Throws if value is not a Flow; returns once that flow completes.
    emitAll(value as Flow<Any?>)
}
