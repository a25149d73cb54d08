/*
 * Carries the suspended state of WheelLogic.scrollBy, with a saved long startValue; resuming
 * stores the result, sets the label's sign bit and calls scrollBy(0, 0, this).
 */
package scroll;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WheelContinuation extends ContinuationImpl {
    public WheelLogic target;
    public long startValue;
    public Object result;
    public int label;
    public final WheelLogic this$0;

    public WheelContinuation(WheelLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.scrollBy(0L, 0L, this);
    }
}
