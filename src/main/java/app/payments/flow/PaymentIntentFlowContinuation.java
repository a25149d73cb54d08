/*
 * Resumes the processor's suspending f call: invokeSuspend stores the incoming result, calls f
 * again with this object as its continuation, and hands back suspension or a wrapped result.
 */
package app.payments.flow;

import com.stripe.android.payments.PaymentIntentFlowResultProcessor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

/** Continuation of the suspending {@code f} call of {@link PaymentIntentFlowResultProcessor}. */
public final class PaymentIntentFlowContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public final PaymentIntentFlowResultProcessor processor;

    public PaymentIntentFlowContinuation(PaymentIntentFlowResultProcessor processor, ContinuationImpl superThis) {
        super(superThis);

        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Sets only the top bit: a label of 1 becomes 0x80000001.
        this.label |= 0x80000000;
        final Object processIntentResult = this.processor.f(null, null, this);

        // Suspension passes up unchanged; other values are wrapped in r_2.
        if (processIntentResult == CoroutineSingletons.COROUTINE_SUSPENDED) return processIntentResult;
        return new r_2(processIntentResult);
    }
}
