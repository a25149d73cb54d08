/*
 * Carries the suspended state of FlingLogic.start; resuming stores the incoming result, sets the
 * label's sign bit and calls start again with this object.
 */
package scroll;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingContinuation extends ContinuationImpl {
    public FlingLogic target;
    public Object result;
    public int label;
    public final FlingLogic this$0;

    public FlingContinuation(FlingLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.start(this);
    }
}
