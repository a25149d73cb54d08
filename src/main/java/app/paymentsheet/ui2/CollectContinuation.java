/*
 * Holds the suspended state of a ContinuationCollector's emit call; when resumed, it stores the
 * result and enters emit again with a null value and this continuation.
 */
package app.paymentsheet.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {

    public final ContinuationCollector collector;
    public Object result;
    public int label;

    public CollectContinuation(ContinuationCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
