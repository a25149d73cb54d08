/*
 * Continuation with a PointerState field; resuming stores the incoming result, sets the label's
 * sign bit and re-enters the static method it calls, passing itself as the continuation.
 */
package scroll;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pointer.PointerState;

public final class FlingAnimationContinuation extends ContinuationImpl {
    public PointerState target;
    public Object result;
    public int label;

    public FlingAnimationContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return androidx.compose.foundation.gestures.a_2.a(null, this);
    }
}
