/*
 * Runs one of three CardFields composables for a stored string provider: kind 0 shows the card
 * fields, 1 the header, and any other value the footer.
 */
package app.paymentsheet.ui2;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import kotlin.Unit;

public final class ComposableLambdaSwitch implements functions.BinaryFunction {

    public final int kind;
    public final StringResourceProvider strings;
    public final int changed;

    public ComposableLambdaSwitch(StringResourceProvider strings, int changed, int kind) {
        this.kind = kind;
        this.strings = strings;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        int ignored = ((Integer) p2).intValue();
        // Each branch ORs 1 into the stored changed value before updateChangedFlags, so a stored 4
        // is forwarded as updateChangedFlags(5); the string provider and composer are passed on as
        // received.
        switch (kind) {
            case 0:
                int updatedChanged0 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                CardFields.showCardFields(this.strings, composer, updatedChanged0);
                return Unit.INSTANCE;
            case 1:
                int updatedChanged1 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                CardFields.showCardHeader(this.strings, composer, updatedChanged1);
                return Unit.INSTANCE;
            default:
                int updatedChanged2 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                CardFields.showCardFooter(this.strings, composer, updatedChanged2);
                return Unit.INSTANCE;
        }
    }
}
