/*
 * Suspend lambda that, given a CoroutineScope, launches two child coroutines in it: one runs
 * DragGestureTask with the pointer scope and listener, the other runs ScrollGestureTask with the
 * pointer scope and the selection controller. create copies the captured fields into a fresh
 * instance and stores the scope argument in value, which invokeSuspend later reads. invokeSuspend
 * must therefore run only on an instance produced by create.
 */
package app.ui;

import base.Unit;
import coroutinecontext.Continuation;
import functions.BinaryFunction;
import handles.SelectionController;
import helpers.BuildersKt;
import intrinsics.CoroutineSingletons;
import jobs.CoroutineScope;
import jobs.CoroutineStart;
import pointer.PointerScope;
import support.Results;
import suspendimpl.SuspendLambda;

public final class SelectionCoroutine extends SuspendLambda implements BinaryFunction {
    public Object value;
    public final PointerScope state;
    public final GestureListener listener;
    public final SelectionController scroller;

    public SelectionCoroutine(PointerScope state, GestureListener listener, SelectionController scroller, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.listener = listener;
        this.scroller = scroller;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        SelectionController controller = scroller;
        SelectionCoroutine coroutine = new SelectionCoroutine(state, listener, controller, continuation);
        coroutine.value = object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        SelectionCoroutine coroutine = (SelectionCoroutine) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        // invoke runs the new instance's body directly and returns Unit whatever invokeSuspend
        // returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value carries a failure, it is rethrown before any work starts.
        Results.throwOnFailure(object);
        CoroutineScope coroutineScope = (CoroutineScope) value;

        // UNDISPATCHED runs each child at once on the current thread until its first suspension,
        // so both handlers start before this body returns.
        CoroutineStart start = CoroutineStart.UNDISPATCHED;

        BuildersKt.launch(coroutineScope, null, start, new DragGestureTask(this.state, listener, null), 1);
        BuildersKt.launch(coroutineScope, null, start, new ScrollGestureTask(state, scroller, null), 1);
        return Unit.INSTANCE;
    }
}
