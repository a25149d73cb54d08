/*
 * Runs, as a coroutine body, the Callback currently held by a MutableStateHolder. invoke builds a
 * fresh instance bound to the given continuation through create and runs its body at once; the
 * body finishes without suspending.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.MutableStateHolder;
import scope.ScopeHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeSuspendLambda extends SuspendLambda implements BinaryFunction {

    public final MutableStateHolder state;

    public ResumeSuspendLambda(
            MutableStateHolder state, Continuation continuation) {
        // The arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
        super(2, continuation);
        this.state = state;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new ResumeSuspendLambda(this.state, continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ResumeSuspendLambda resume = (ResumeSuspendLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        resume.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resume carried a failure; otherwise the callback held in
        // state at this moment is read and called, so the latest stored callback is the one that
        // runs.
        ResultKt.throwOnFailure(result);
        ScopeHolder scope = ScopeDefaults.defaultScope;
        ((Callback) this.state.getValue()).invoke();
        return Unit.INSTANCE;
    }
}
