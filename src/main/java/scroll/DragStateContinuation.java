/*
 * Carries the suspended state of DragLogic.dragWithContinuation, with fields for the DragStarted
 * event, coroutine scope, flow state and target; resuming stores the result, sets the label's sign
 * bit and calls dragWithContinuation again with this object.
 */
package scroll;

import app.flow.FlowState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class DragStateContinuation extends ContinuationImpl {
    public DragEvent.DragStarted event;
    public CoroutineScope scope;
    public FlowState state;
    public DragLogic target;
    public Object result;
    public int label;
    public final DragLogic this$0;

    public DragStateContinuation(DragLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DragLogic.dragWithContinuation(this.this$0, null, null, this);
    }
}
