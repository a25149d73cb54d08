/*
 * Resumes RealElementsSessionRepository.b. invokeSuspend records the resume value, sets label's
 * sign bit and re-enters b on sessionRepository with itself as continuation. It returns the
 * suspension marker as is, or a finished value wrapped in r_2.
 */
package app.paymentsheet.repository;

import com.stripe.android.model.ElementsSessionParams;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class ElementsSessionLoadContinuation extends ContinuationImpl {
    /**
     * Fixed at construction, and the target of every re-entry, unlike the mutable repository
     * field.
     */
    public final RealElementsSessionRepository sessionRepository;
    public RealElementsSessionRepository repository;
    public ElementsSessionParams params;
    public int label;
    public Object result;

    public ElementsSessionLoadContinuation(RealElementsSessionRepository repo, ContinuationImpl continuation) {
        super(continuation);
        this.sessionRepository = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        Object result2 = sessionRepository.b(null,null,null,null,this);
        if (result2 == CoroutineSingletons.COROUTINE_SUSPENDED)
            return result2;
        return new r_2(result2);
    }
}
