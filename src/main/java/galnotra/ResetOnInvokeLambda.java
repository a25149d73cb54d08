/*
 * Wraps a callback so that invoking it first sets the shared state holder to false and then runs
 * the wrapped action. Both branches do the same thing, so caseIndex does not change the outcome.
 */
package galnotra;

import app.lambdas.MutableStateHolder;
import functions.Callback;
import core.Unit;

public final class ResetOnInvokeLambda implements Callback {
    public final int caseIndex;
    public final Callback action;
    public final MutableStateHolder state;

    public ResetOnInvokeLambda(Callback action, MutableStateHolder state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                // The state is cleared before the action runs, so the action already sees false.
                state.setValue(Boolean.FALSE);
                action.invoke();
                return Unit.INSTANCE;
            }

            default: {
                state.setValue(Boolean.FALSE);
                action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
