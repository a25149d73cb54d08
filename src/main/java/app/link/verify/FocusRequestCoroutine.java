/*
 * A one-shot coroutine body. It reads the current VerificationUiState, and if that state asks for
 * focus, it calls b(true, true) on the focus owner and hides input through the controller's
 * delegate. create copies the captured focus owner, controller and state holder into a new
 * instance bound to the given completion. invoke runs that new instance at once. Nothing in the
 * body suspends, so a run ends by returning Unit.
 */
package app.link.verify;

import app.lambdas.MutableStateHolder;

import androidx.compose.ui.focus.FocusOwnerImpl;

import core.Unit;

import coroutines.Continuation;

import focusing.FocusHandle;

import intrinsics.CoroutineSingletons;

import platform.DelegatingInputController;
import platform.InputController;

import results.ResultKt;

import scopes.CoroutineScope;

import suspending.SuspendLambda;

public final class FocusRequestCoroutine extends SuspendLambda implements functions.BinaryFunction {
    public final FocusHandle focusOwner;
    public final InputController onFocusChanged;
    public final MutableStateHolder uiState;

    public FocusRequestCoroutine(FocusHandle focusOwner, InputController onFocusChanged, MutableStateHolder uiState, Continuation completion) {
        super(2, completion);
        this.focusOwner = focusOwner;
        this.onFocusChanged = onFocusChanged;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        FocusRequestCoroutine cont = new FocusRequestCoroutine(focusOwner, onFocusChanged, this.uiState, completion);
        return cont;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is cast but not stored, and each invoke builds a fresh instance, so separate
        // runs share no continuation state.
        return ((FocusRequestCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value carries a failure, it is rethrown here, before any state is read.
        ResultKt.throwOnFailure($result);
        MutableStateHolder state = this.uiState;
        VerificationUiState current = (VerificationUiState)state.getValue();
        // When requestFocus is false, neither focus nor the input controller is touched.
        if (current.requestFocus) {
            ((FocusOwnerImpl)this.focusOwner).b(true, true);

            InputController controller = this.onFocusChanged;
            // A null controller skips hiding. Any non-null controller is cast to
            // DelegatingInputController, and any other type throws ClassCastException.
            if (controller != null) {
                ((DelegatingInputController)controller).delegate.hide();
            }
        }

        return Unit.INSTANCE;
    }
}
