/*
 * Replays one of three captured calls when invoked with a composer. Three constructors differ only
 * in parameter order and fix caseId at 0, 1 or 2. Case 0 calls IconButtons.iconButton and case 1
 * calls IconButtons.iconToggle, both with an IconLabel target; case 2 calls
 * ErrorSection.textSection with a Modifier target. Every branch builds its changed flags from
 * flags with bit 0 set.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import modifier.Modifier;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import core.Unit;

public final class TextLambda implements BinaryFunction {
    public final int caseId;
    public final float size;
    public final boolean enabled;
    public final Callback onClick;
    /**
     * IconLabel in cases 0 and 1, Modifier in case 2.
     */
    public final Object target;
    public final int flags;

    /**
     * Has the same types as the next constructor, but onClick comes before size; that order alone
     * selects caseId 0 over 1.
     */
    public TextLambda(IconLabel target, boolean enabled, Callback onClick, float size, int flags) {
        this.caseId = 0;
        this.target = target;
        this.enabled = enabled;
        this.onClick = onClick;
        this.size = size;
        this.flags = flags;
    }

    public TextLambda(IconLabel target, boolean enabled, float size, Callback onClick, int flags) {
        this.caseId = 1;
        this.target = target;
        this.enabled = enabled;
        this.size = size;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * size comes first here, which together with the Modifier target selects caseId 2.
     */
    public TextLambda(float size, boolean enabled, Callback onClick, Modifier target, int flags) {
        this.caseId = 2;
        this.size = size;
        this.enabled = enabled;
        this.onClick = onClick;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                Callback localOnClick = this.onClick;
                // IconButtons takes size and the changed flags first, then composer, callback,
                // label and enabled, unlike the other calls here, which take the composer near the
                // end.
                IconButtons.iconButton(size, changedA, composer, localOnClick, (IconLabel) target, enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) value0;
                ((Integer) value1).intValue();
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                IconLabel iconLabel = (IconLabel) target;
                boolean z = enabled;
                IconButtons.iconToggle(size, changedA, composer, this.onClick, iconLabel, z);
                return Unit.INSTANCE;
            }
            default: { // case 2
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                Callback localOnClick = this.onClick;
                Modifier modifier = (Modifier) target;
                ErrorSection.textSection(size, enabled, localOnClick, modifier, composer, changedA);
                return Unit.INSTANCE;
            }
        }
    }
}
