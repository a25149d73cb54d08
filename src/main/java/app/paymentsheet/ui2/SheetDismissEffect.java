package app.paymentsheet.ui2;

import app.forms.FormFieldsKt;
import app.shared.SheetState;
import app.util.BinaryFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that hides the sheet when dismissOnEnter is true and does nothing otherwise.
 */
public final class SheetDismissEffect extends SuspendLambda implements BinaryFunction {
    public final boolean dismissOnEnter;
    public final SheetState sheetState;

    public SheetDismissEffect(boolean dismissOnEnter, SheetState sheetState, Continuation continuation) {
        // The arity of 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.dismissOnEnter = dismissOnEnter;
        this.sheetState = sheetState;
    }

    @Override
    public Continuation create(Object coroutineScope, Continuation completion) {
        boolean dismiss = this.dismissOnEnter;
        SheetState state = this.sheetState;
        // Each launch gets a fresh copy carrying the same captured flag and state, bound to the
        // new completion.
        SheetDismissEffect result = new SheetDismissEffect(dismiss, state, completion);
        return result;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        SheetDismissEffect created = (SheetDismissEffect) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is always returned, even when the body
        // suspends.
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object input) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any side effect runs.
        FormFieldsKt.throwOnFailure(input);
        boolean dismiss = this.dismissOnEnter;
        if (dismiss) {
            SheetState target = this.sheetState;
            SheetState.hide(target);
        }
        return Unit.INSTANCE;
    }
}
