/*
 * A no-argument callback that writes a fixed Boolean into a shared MutableStateHolder, with the
 * value chosen by the kind given at construction. Kinds 0, 2, 3, 4, 6, 7 and 9 write TRUE. Kinds
 * 1, 5 and 8 write FALSE, as does any other value, including negatives, through the default
 * branch. Every call repeats the same write, so invoking it twice leaves the same state as
 * invoking it once.
 */
package app.html;

import app.lambdas.MutableStateHolder;

import functions.Callback;

import runtime.Unit;

public final class StateSetter implements Callback {
    public final int kind;
    public final MutableStateHolder stateHolder;

    /**
     * The holder is kept by reference, so every StateSetter built on the same holder writes to the
     * same state, and the last one invoked decides the value.
     */
    public StateSetter(MutableStateHolder stateHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override // functions.Callback
    public final Object invoke() {
        // Example: kind 10 falls to default and writes FALSE, while kind 9 writes TRUE.
        switch (this.kind) {
            case 0: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean value = Boolean.FALSE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean value = Boolean.FALSE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 7: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 8: {
                Boolean value = Boolean.FALSE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            case 9: {
                Boolean value = Boolean.TRUE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
            default: {
                Boolean value = Boolean.FALSE;
                this.stateHolder.setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
