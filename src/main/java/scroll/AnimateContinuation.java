/*
 * Carries the suspended state of AnimateLogic.animate, with fields for a float value, target,
 * callback, scope and label; resuming stores the incoming result, sets the label's sign bit and
 * re-enters animate with this object as its continuation.
 */
package scroll;

import core.KotlinFunction;
import functions.Callback;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnimateContinuation extends ContinuationImpl {
    public float lastValue;
    public AnimateLogic target;
    public int label;
    public Callback block;
    public KotlinFunction scope;
    public Object result;
    public final AnimateLogic this$0;

    public AnimateContinuation(AnimateLogic logic, ContinuationImpl completion) {
        super(completion);
        this.this$0 = logic;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.animate(null, null, this);
    }
}
