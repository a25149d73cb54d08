/*
 * Passes a captured CardInput to a one-argument function when invoked.
 */
package ui.paymentsheet;

import app.cards.CardInput;
import app.functions.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectCallback implements Callback
{
    public final int caseIndex;
    public final Function1 callback;
    public final CardInput item;

    public SelectCallback(Function1 function1, CardInput card, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.callback = function1;
        this.item = card;
    }

    @Override
    public final Object invoke()
    {
        // Both branches call the function with the same card and return Unit, so caseIndex does
        // not change the outcome.
        switch (caseIndex)
        {
        case 0:
            callback.invoke(item);
            return Unit.INSTANCE;
        default:
            callback.invoke(item);
            return Unit.INSTANCE;
        }
    }
}
