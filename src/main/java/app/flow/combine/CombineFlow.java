package app.flow.combine;

import core.Unit;

import coroutines.Continuation;

import dataflow.Flow;
import dataflow.FlowCollector;

import flowimpl.CombineSupport;

import functions.TransformFunction;

import intrinsics.CoroutineSingletons;

/**
 * Combines several flows, emitting the transform of their latest values each time any source
 * emits.
 */
public final class CombineFlow implements Flow {
    public final Flow[] flows;
    public final TransformFunction transform;

    public CombineFlow(Flow[] flows, TransformFunction transform) {
        this.flows = flows;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = CombineSupport.combine(continuation, new ArrayFactory(this.flows), new CombineTransformLambda(null, this.transform), collector, this.flows);
        // Passes the suspension marker through so the caller can suspend. Any other completion
        // result is turned into Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
