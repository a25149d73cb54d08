/*
 * Resumes the suspending process call: invokeSuspend keeps the incoming result, calls process
 * again with this object as its continuation, and returns suspension or a wrapped result.
 */
package app.payments.flow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

/** Continuation of the suspending {@code process} call of {@link PaymentIntentProcessor}. */
public final class PaymentIntentProcessContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public final PaymentIntentProcessor processor;

    public PaymentIntentProcessContinuation(PaymentIntentProcessor processor, ContinuationImpl superThis) {
        super(superThis);

        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Sets the top bit only, so label 1 turns into 0x80000001.
        this.label |= 0x80000000;
        final Object processIntentResult = this.processor.process(null, this);

        // Suspension is returned unchanged; other values get wrapped in r_2.
        if (processIntentResult == CoroutineSingletons.COROUTINE_SUSPENDED) return processIntentResult;
        return new r_2(processIntentResult);
    }
}
