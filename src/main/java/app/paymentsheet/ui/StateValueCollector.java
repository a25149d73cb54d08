/*
 * Runs as a coroutine body that reads $stateFlow once, passes the value to $collector, then
 * finishes with Unit without suspending. create copies it onto a new continuation, and invoke
 * builds such a copy and runs it straight away.
 */
package app.paymentsheet.ui;

import C0.w0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Hands the current value of the state to the collector once.
public final class StateValueCollector extends SuspendLambda implements Function2 {
    public final Function1 $collector;
    public final w0_2 $stateFlow;

    public StateValueCollector(w0_2 mutableStateHolder, Continuation continuation, Function1 collector) {
        // Arity 2 matches Function2's invoke(scope, continuation).
        super(2, continuation);
        this.$collector = collector;
        this.$stateFlow = mutableStateHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new StateValueCollector(this.$stateFlow, continuation, this.$collector);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is only cast, not otherwise used; the body starts at once with Unit
        // as its resume value.
        return ((StateValueCollector) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before the state is read.
        ResultKt.throwOnFailure(obj);
        Object value = this.$stateFlow.getValue();
        final Function1 function1 = this.$collector;
        function1.invoke(value);

        return Unit.INSTANCE;
    }
}
