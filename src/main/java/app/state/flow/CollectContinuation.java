/*
 * Holds the suspended state of FlowStateProducer.collect: the owner, a collector slot, the last
 * resume result and a state word. On resumption it stores the result, sets the sign bit of
 * resumeState and re-enters collect with itself.
 */
package app.state.flow;

import coroutine.Job2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Job2 collector;
    public final FlowStateProducer owner;
    public int resumeState;
    public Object result;

    public CollectContinuation(FlowStateProducer flowStateProducer, Continuation continuation) {
        super(continuation);
        this.owner = flowStateProducer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit flags that the continuation is being resumed
        this.resumeState |= 0x80000000;
        // Passes a null collector and this continuation, and ignores whatever collect returns, so
        // invokeSuspend always reports suspension.
        this.owner.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
