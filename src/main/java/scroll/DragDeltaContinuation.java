/*
 * Three-argument suspend lambda that, when given a Velocity, launches a DragVelocityLambda in the
 * ScrollableState's coroutine scope to handle that velocity. ScrollableState keeps one shared
 * instance of this lambda, while each invoke works on a fresh copy that holds the velocity.
 */
package scroll;

import coroutines.CoroutineHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import unit.Velocity;

public final class DragDeltaContinuation extends SuspendLambda implements Function3 {
    public long velocity;
    public final ScrollableState state;

    public DragDeltaContinuation(ScrollableState scrollableState, Continuation continuation) {
        super(3, continuation);
        this.state = scrollableState;
    }

    @Override
    public final Object invoke(Object scope, Object velocity, Object continuation) {
        long value = ((Velocity) velocity).value;
        Continuation completion = (Continuation) continuation;
        // A fresh instance per call keeps separate invocations from overwriting each other's
        // velocity in the shared instance.
        DragDeltaContinuation lambda = new DragDeltaContinuation(this.state, completion);
        lambda.velocity = value;
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        long velocity = this.velocity;
        ScrollableState state = this.state;
        // launch does not wait for the launched work, so this body finishes at once and returns
        // Unit.
        CoroutineHelpers.launch(state.scopeProvider.getCoroutineScope(), null, null, new DragVelocityLambda(state, velocity, null), 3);
        return Unit.INSTANCE;
    }
}
