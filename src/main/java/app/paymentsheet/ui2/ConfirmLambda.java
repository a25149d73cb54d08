/*
 * Stores the arguments for ErrorSection.confirmSection and replays them when invoked with a
 * composer. Both caseId branches make the same call with the same arguments, computing changed
 * flags from flags with the lowest bit set. They differ only in whether the OR happens before or
 * after the Integer check on the second argument. caseId comes straight from the last constructor
 * argument, so any value other than 0 takes the default branch.
 */
package app.paymentsheet.ui2;

import config.SheetConfig;
import modifier.Modifier;
import functions.BinaryFunction;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import kotlin.jvm.functions.Function1;
import core.Unit;

public final class ConfirmLambda implements BinaryFunction {
    public final int caseId;
    public final SheetConfig.Params params;
    public final float weight;
    public final boolean isFirst;
    public final boolean showDivider;
    public final boolean showIcon;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Modifier colors;
    public final int flags;

    public ConfirmLambda(SheetConfig.Params params, float weight, boolean isFirst, boolean showDivider, boolean showIcon, Function1 onFirst, Function1 onSecond, Modifier colors, int flags, int caseId) {
        this.caseId = caseId;
        this.params = params;
        this.weight = weight;
        this.isFirst = isFirst;
        this.showDivider = showDivider;
        this.showIcon = showIcon;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.colors = colors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) value0;
                // For example, flags of 2 give 3 here before updateChangedFlags is applied.
                int changedA = this.flags | 1;
                ((Integer) value1).getClass();
                int changed = ComposeChangedFlags.updateChangedFlags(changedA);
                SheetConfig.Params localParams = this.params;
                Function1 localOnSecond = this.onSecond;
                Modifier localColors = this.colors;
                // onFirst is read from its field directly while the others go through locals; the
                // call receives the same values either way.
                ErrorSection.confirmSection(localParams, weight, isFirst, showDivider, showIcon, onFirst, localOnSecond, localColors, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                // Same derivation as case 0, with the OR done after the Integer check instead of
                // before it.
                int changedA = ComposeChangedFlags.updateChangedFlags(this.flags | 1);
                SheetConfig.Params localParams = this.params;
                Function1 localOnSecond = this.onSecond;
                Modifier localColors = this.colors;
                ErrorSection.confirmSection(localParams, weight, isFirst, showDivider, showIcon, onFirst, localOnSecond, localColors, composer, changedA);
                return Unit.INSTANCE;
            }
        }
    }
}
