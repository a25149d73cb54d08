/*
 * A two-argument coroutine body that closes a SheetController once its SheetViewState reports
 * dismissed. create builds a fresh instance with the same state and controller, bound to a new
 * continuation. invoke runs that instance's invokeSuspend directly, and invokeSuspend finishes in
 * one step without ever suspending.
 */
package ui.compose.paymentsheet;

import app.functions.BinaryFunction;
import app.logging.ResultKt;
import app.sheets.SheetController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class DismissContinuation extends SuspendLambda implements BinaryFunction
{
    public final SheetViewState state;
    public final SheetController sheetState;

    public DismissContinuation(SheetViewState sheetViewState, SheetController sheetState, Continuation continuation)
    {
        // Arity 2 matches the two arguments invoke receives: the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.state = sheetViewState;
        this.sheetState = sheetState;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation)
    {
        return new DismissContinuation(state, sheetState, continuation);
    }

    @Override
    public final Object invoke(Object object, Object obj)
    {
        // Creating a new instance for each call ties each run to its own continuation. The scope
        // argument is only cast and is not used otherwise.
        DismissContinuation m = (DismissContinuation) create((CoroutineScope) object, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        m.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the body is resumed with a failure result, this rethrows it before the sheet is
        // touched.
        ResultKt.throwOnFailure(obj);
        // Close the sheet once the state reports it as dismissed
        if (state.dismissed)
        {
            SheetController.close(sheetState);
        }
        return Unit.INSTANCE;
    }
}
