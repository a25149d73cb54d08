/*
 * Holds the suspended state of MappingFlowCollector.emit; when resumed it stores the result, sets
 * the sign bit of resumeState and re-enters emit with a null value and itself.
 */
package app.state.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final MappingFlowCollector owner;
    public int resumeState;
    public Object result;

    public EmitContinuation(MappingFlowCollector mappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit flags that the continuation is being resumed
        this.resumeState |= 0x80000000;
        // Unlike the collect counterpart, this passes emit's return value through, so a completed
        // emit finishes the resume directly.
        return this.owner.emit(null, this);
    }
}
