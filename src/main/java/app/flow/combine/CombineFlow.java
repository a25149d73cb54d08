/*
 * Combines several flows into one. Collecting it passes the collector, the flow array, an
 * ArrayFactory that makes one slot per flow, and the transform wrapped in CombineTransformLambda
 * to combineInternal.
 */
package app.flow.combine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.internal.CombineKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CombineFlow implements Flow {
    public final Flow[] flows;
    public final Function2 transform;

    public CombineFlow(Flow[] flows, Function2 transform) {
        this.flows = flows;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = CombineKt.combineInternal(collector, this.flows, new ArrayFactory(this.flows), new CombineTransformLambda(null, this.transform), continuation);
        // If combineInternal returns the COROUTINE_SUSPENDED marker, it is passed up so the caller
        // can resume later; any other result means collection has finished, so Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
