/*
 * A continuation for a suspending call to viewModel.j0. On resume it stores the value, sets the
 * top bit of resultBits, and calls j0 again with a null argument and itself.
 */
package app.link.verify;

import com.stripe.android.link.ui.verification.VerificationViewModel;

import coroutines.Continuation;

import suspending.ContinuationImpl;

public final class VerificationContinuation extends ContinuationImpl {
    // state kept across suspension by j0
    public VerificationViewModel capturedViewModel;
    public Object result;
    public int resultBits;
    public final VerificationViewModel viewModel;

    public VerificationContinuation(VerificationViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // ORing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // resultBits as they were.
        this.resultBits |= Integer.MIN_VALUE;
        return this.viewModel.j0((String)null, (Continuation)this);
    }
}
