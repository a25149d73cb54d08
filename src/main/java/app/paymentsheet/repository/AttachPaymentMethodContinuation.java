/*
 * Resumes a suspended CustomerApiRepository.e call. invokeSuspend stores the incoming result,
 * flags the frame as resumed and re-enters e with itself as continuation. It returns the
 * suspension marker unchanged or wraps a finished value in r_2.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class AttachPaymentMethodContinuation extends ContinuationImpl {
    public final CustomerApiRepository apiRepository;
    public String customerId;
    public CustomerApiRepository repository;
    public int label;
    public Object result;

    public AttachPaymentMethodContinuation(CustomerApiRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.apiRepository = repo;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks this object as a resumed frame, so the re-entered
        // method reuses it.
        this.label |= Integer.MIN_VALUE;

        Object object2 = apiRepository.e(null, null, null, this);
        if(object2 == CoroutineSingletons.COROUTINE_SUSPENDED)
            return object2;


        return new r_2(object2);
    }
}
