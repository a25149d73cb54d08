/*
 * Carries the suspended state of FlingLogic.stop; resuming stores the incoming result, sets the
 * label's sign bit and calls stop again with this object.
 */
package scroll;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FlingLogic target;
    public final FlingLogic this$0;

    public StopContinuation(FlingLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.stop(this);
    }
}
