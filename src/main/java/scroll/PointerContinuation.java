/*
 * Carries the suspended state of PointerInput.awaitInput, with fields for a PointerScope and a
 * PointerState; resuming stores the result, sets the label's sign bit and calls awaitInput again
 * with this object.
 */
package scroll;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pointer.PointerScope;
import pointer.PointerState;

public final class PointerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PointerScope scope;
    public PointerState target;

    public PointerContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return PointerInput.awaitInput(null, null, this);
    }
}
