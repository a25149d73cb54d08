/*
 * A flow that merges several upstream flows through FlowCombiner.combine. It supplies a factory
 * for a fresh array sized to the flow count and a CombineFlowsSuspend built from the combiner, and
 * it emits into the given collector.
 */
package app.state.flow;

import combining.FlowCombiner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import lambdas.Combiner5;

public final class CombinedFlow implements Flow {
    public final Flow[] flows;
    public final Combiner5 transform;

    public CombinedFlow(Flow[] flowArr, Combiner5 combiner) {
        this.flows = flowArr;
        this.transform = combiner;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result;
        Object unit;
        Flow[] flowArr = this.flows;
        // The same flows array is captured by the factory and also passed to combine, so its
        // length sets the factory's array size.
        result = FlowCombiner.combine(continuation, new ArrayFactoryLambda(flowArr), new CombineFlowsSuspend(null, this.transform), flowCollector, flowArr);
        // A suspended result is returned unchanged so the caller suspends; any other outcome
        // completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
