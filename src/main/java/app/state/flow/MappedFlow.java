/*
 * A flow whose collect wraps the downstream collector and the transform in a MappingFlowCollector
 * and then collects the upstream flow into that wrapper.
 */
package app.state.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final Flow upstream;
    public final Function1 transform;

    public MappedFlow(Flow flow, Function1 function1) {
        this.upstream = flow;
        this.transform = function1;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit;
        // A new wrapping collector is made for each collect call, so separate collections share no
        // collector state.
        Object collect = this.upstream.collect(new MappingFlowCollector(flowCollector, this.transform), continuation);
        // Suspension is returned to the caller unchanged; otherwise completion is reported as
        // Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
