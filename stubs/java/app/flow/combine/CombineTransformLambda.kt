// Stand-in for the step of kotlinx.coroutines' combine that emits the transform of the latest values (a generated lambda).
package app.flow.combine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

class CombineTransformLambda(
    continuation: Continuation<*>?,
    private val transform: suspend (Array<Any?>) -> Any?,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) = collector.emit(transform(values))
}
