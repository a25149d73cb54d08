/*
 * Resumes CustomerApiRepository.c. invokeSuspend records the resume value, sets label's sign bit
 * and re-enters c with false and itself as continuation. COROUTINE_SUSPENDED is passed straight
 * back, and a finished value is wrapped in r_2.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class UpdateCustomerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final  CustomerApiRepository apiRepository;
    public UpdateCustomerContinuation(CustomerApiRepository customerApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.apiRepository = customerApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE keeps the low bits of label and only adds the sign bit, e.g.
        // label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;

        Object object = apiRepository.c(null, null, false, this);

        if(object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return new r_2(object);
    }
}
