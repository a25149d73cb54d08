/*
 * Replays a confirm button with its stored callback and flags when invoked with a Composer.
 */
package ui.paymentsheet;

import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import kotlin.Unit;

public final class ConfirmLambda implements BinaryFunction
{
    public final int caseIndex;
    public final Callback onConfirm;
    public final int changedFlags;

    public ConfirmLambda(Callback callback, int i, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.onConfirm = callback;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        // caseIndex 0 draws the enabled confirm button, and any other value draws the disabled
        // one. Both get changedFlags with bit 0 set, so 4 becomes 5.
        switch (caseIndex)
        {
        case 0:
            ((Number) obj2).intValue();
            SelectionRenderer.confirmButton(onConfirm, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
            break;
        default:
            ((Number) obj2).intValue();
            SelectionRenderer.disabledConfirmButton(onConfirm, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
            break;
        }
        return Unit.INSTANCE;
    }
}
