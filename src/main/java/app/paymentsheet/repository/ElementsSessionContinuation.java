/*
 * Resumes a suspended RealElementsSessionRepository.a call. The resume value is stored in result,
 * label gains its sign bit, and a is re-entered with this continuation. The suspension marker
 * passes through unchanged, while a finished value is wrapped in r_2.
 */
package app.paymentsheet.repository;

import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class ElementsSessionContinuation extends ContinuationImpl {
    public final RealElementsSessionRepository repository;
    public int label;
    public Object result;

    public ElementsSessionContinuation(RealElementsSessionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repo;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;

        Object result2 = repository.a(null, null, this);
        if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED)
            return result2;

        return  new r_2(result2);
    }
}
