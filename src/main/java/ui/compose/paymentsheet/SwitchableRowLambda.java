/*
 * Stores the arguments for SwitchableRow.show and replays them when invoked with a Composer, so
 * the row can be composed again with the same view state, enabled flag and handlers.
 */
package ui.compose.paymentsheet;

import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchableRowLambda implements BinaryFunction
{
    public final int caseIndex;
    public final SheetViewState state;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Callback onPrimary;
    public final Callback onSecondary;

    /**
     * caseIndex chooses the branch taken in invoke. The int parameter just before it is not
     * stored.
     */
    public SwitchableRowLambda(SheetViewState sheetViewState, boolean z, Function1 function1, Function1 function12, Callback callback, Callback callback2, int i, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.state = sheetViewState;
        this.enabled = z;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.onPrimary = callback;
        this.onSecondary = callback2;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        // Both branches make the same SwitchableRow.show call with changed flags from
        // updateChangedFlags(1), so every caseIndex draws the same row. In each branch the second
        // argument is read as a Number and then discarded.
        switch (caseIndex)
        {
        case 0:
            ((Number) object2).intValue();
            SwitchableRow.show(state, enabled, onSelect, onDismiss, onPrimary, onSecondary, (Composer) object, ComposeChangedFlags.updateChangedFlags(1));
            break;
        default:
            ((Number) object2).intValue();
            SwitchableRow.show(state, enabled, onSelect, onDismiss, onPrimary, onSecondary, (Composer) object, ComposeChangedFlags.updateChangedFlags(1));
            break;
        }
        return Unit.INSTANCE;
    }
}
