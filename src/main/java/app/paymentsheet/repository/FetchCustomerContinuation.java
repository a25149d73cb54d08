/*
 * Resumes CustomerApiRepository.a. invokeSuspend stores the resume value, sets label's sign bit
 * and re-enters a with false and itself as continuation. It passes back the suspension marker or
 * an r_2 wrapping the finished value.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class FetchCustomerContinuation extends ContinuationImpl {
    public Object result;
    public String customerId;
    public CustomerApiRepository repository;
    public int label;
    public final  CustomerApiRepository apiRepository;


    public FetchCustomerContinuation(CustomerApiRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.apiRepository = repo;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object k = apiRepository.a(null, null, false, this);

        // Returning the marker unwrapped lets the caller suspend too; invokeSuspend runs again on
        // the next resume.
        if(k == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return k;
        }

        return new r_2(k);
    }
}
