/*
 * Resumes CustomerApiRepository.b. The resume value goes into result and label gets its sign bit
 * so the frame reads as resumed. b is then re-entered with this continuation, and the suspension
 * marker is returned as is while anything else is wrapped in r_2.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class LoadCustomerContinuation extends ContinuationImpl {
    public String customerId;
    public Object result;
    public int label;
    public RepositoryTarget target;
    public Object request;
    public CustomerRepositoryHandle source;
    /**
     * The repository that every resume re-enters; set once in the constructor.
     */
    public final  CustomerApiRepository apiRepository;

    public LoadCustomerContinuation(CustomerApiRepository customerApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.apiRepository = customerApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        Object  k = apiRepository.b(null, null, null, this);
        if(k ==CoroutineSingletons.COROUTINE_SUSPENDED)
            return k;
        return  new r_2(k);
    }
}
