/*
 * Resumes the processor's suspending c call: invokeSuspend saves the incoming result, calls c
 * again with this object as its first argument, and returns suspension or a wrapped result.
 */
package app.payments.flow;

import com.stripe.android.payments.SetupIntentFlowResultProcessor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

/** Continuation of the suspending {@code c} call of {@link SetupIntentFlowResultProcessor}. */
public final class SetupIntentResultContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public final SetupIntentFlowResultProcessor processor;

    public SetupIntentResultContinuation(SetupIntentFlowResultProcessor processor, ContinuationImpl superThis) {
        super(superThis);

        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Only the top bit is set, so a label of 1 becomes 0x80000001.
        this.label |= 0x80000000;
        final Object processIntentResult = this.processor.c(this, null, null, null);

        // Suspension passes straight up; any other value is wrapped in r_2.
        if (processIntentResult == CoroutineSingletons.COROUTINE_SUSPENDED) return processIntentResult;
        return new r_2(processIntentResult);
    }
}
