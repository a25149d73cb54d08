/*
 * Replays one of two captured calls when invoked with a composer. The String constructor sets
 * caseId 1 and drives DropDownMenuKt.DropDownTextValue with the message, duration and enabled
 * flag. The Callback constructor sets caseId 0 and drives IconButtons.timedButton. onTimeout holds
 * the String in case 1 and the Callback in case 0.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import ui.dropdown.DropDownMenuKt;
import core.Unit;

public final class DelayLambda implements BinaryFunction {
    public final int caseId;
    public final long durationMs;
    public final boolean isEnabled;
    /**
     * Case 0 passes it to timedButton as the count; case 1 uses it as the seed for the changed
     * flags instead.
     */
    public final int count;
    public final Object onTimeout;

    public DelayLambda(String message, long durationMs, boolean isEnabled, int count) {
        this.caseId = 1;
        this.onTimeout = message;
        this.durationMs = durationMs;
        this.isEnabled = isEnabled;
        this.count = count;
    }

    public DelayLambda(int count, boolean isEnabled, long durationMs, Callback onTimeout, int flags) {
        this.caseId = 0;
        this.count = count;
        this.isEnabled = isEnabled;
        this.durationMs = durationMs;
        this.onTimeout = onTimeout;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        int caseValue = this.caseId;
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        // The Integer check above runs once for both cases, before the switch.
        switch (caseValue) {
            case 0: {
                int changedA = ComposeChangedFlags.updateChangedFlags(1);
                Callback localOnTimeout = (Callback) this.onTimeout;
                IconButtons.timedButton(count, isEnabled, durationMs, localOnTimeout, composer, changedA);
                return Unit.INSTANCE;
            }
            default: { // case 1
                // For example, a count of 4 becomes 5 before updateChangedFlags.
                int changedA = ComposeChangedFlags.updateChangedFlags(count | 1);
                long localDuration = durationMs;
                boolean z = isEnabled;
                DropDownMenuKt.DropDownTextValue((String) onTimeout, localDuration, z, composer, changedA);
                return Unit.INSTANCE;
            }
        }
    }
}
