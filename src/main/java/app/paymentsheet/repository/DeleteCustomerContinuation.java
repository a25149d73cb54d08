/*
 * Re-enters CustomerApiRepository.d with itself as continuation after storing the resume result
 * and flagging the frame as resumed. Whatever d returns, including the suspension marker, goes
 * back to the caller without wrapping.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteCustomerContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final  CustomerApiRepository apiRepository;

    public DeleteCustomerContinuation(CustomerApiRepository customerApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.apiRepository = customerApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return apiRepository.d(null,this);
    }
}
