/*
 * Carries the suspended state of DragLogic.flingWithContinuation, with fields for the DragStopped
 * event, scope and target; resuming stores the result, sets the label's sign bit and calls
 * flingWithContinuation again with this object.
 */
package scroll;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class DragStateContinuationB extends ContinuationImpl {
    public DragLogic target;
    public final DragLogic this$0;
    public int label;
    public CoroutineScope scope;
    public DragEvent.DragStopped event;
    public Object result;

    public DragStateContinuationB(DragLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DragLogic.flingWithContinuation(this.this$0, null, null, this);
    }
}
