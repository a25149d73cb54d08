/*
 * Defers one of two composables that take a boolean and a function value: kind 0 draws
 * Delay.showSection with the state as a ColorState, and any other kind draws
 * ButtonRow.showButtonRow with it as a Callback.
 */
package app.paymentsheet.ui2;

import button.ButtonRow;
import compose.ColorState;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import widget.Delay;
import kotlin.Function;
import kotlin.Unit;

public final class SectionLambda implements BinaryFunction {

    public final int kind;
    public final boolean flag;
    /**
     * Typed as a general Function; the kind decides the cast, so it must hold a ColorState for
     * kind 0 and a Callback otherwise.
     */
    public final Function state;
    public final int changed;

    public SectionLambda(boolean flag, Function state, int changed, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        int ignored = ((Integer) p2).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is set before updateChangedFlags, so a stored 2 goes in as 3.
                int updatedChanged0 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                ColorState color = (ColorState) this.state;
                Delay.showSection(this.flag, color, composer, updatedChanged0);
                return Unit.INSTANCE;
            default:
                int updatedChanged1 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                ButtonRow.showButtonRow(this.flag, (Callback) this.state, composer, updatedChanged1);
                return Unit.INSTANCE;
        }
    }
}
