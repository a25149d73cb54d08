/*
 * Coroutine body that calls dismiss once on the captured DismissController, if it is not null, and
 * completes without suspending. invoke builds a fresh copy through create for the given scope and
 * continuation, then runs invokeSuspend on that copy directly with Unit.
 */
package app.paymentsheet.ui2;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import functions.BinaryFunction;
import concurrent.CoroutineScope;
import results.ResultKt;
import platform.DismissController;
import core.Unit;

public final class DismissEffect extends SuspendLambda implements BinaryFunction {
    public final DismissController onDismiss;

    public DismissEffect(DismissController onDismiss, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.onDismiss = onDismiss;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DismissEffect(onDismiss, completion);
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        DismissEffect effect = (DismissEffect) create((CoroutineScope) value0, (Continuation) value1);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result carries a failure, so in that case dismiss is never
        // reached.
        ResultKt.throwOnFailure(result);
        DismissController localOnDismiss = onDismiss;
        if (localOnDismiss != null) {
            localOnDismiss.dismiss();
        }
        return Unit.INSTANCE;
    }
}
