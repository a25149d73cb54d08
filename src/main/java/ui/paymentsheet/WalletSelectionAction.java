/*
 * Sends a fixed wallet selection to the view model's onSelect: Link when caseIndex is 0, and
 * Google Pay for any other value.
 */
package ui.paymentsheet;

import app.functions.Callback;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.Unit;

public final class WalletSelectionAction implements Callback
{
    public final SelectionViewModel owner;
    public final int caseIndex;

    public WalletSelectionAction(SelectionViewModel selectionViewModel, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = selectionViewModel;
    }

    @Override
    public final Object invoke()
    {
        // Both branches return Unit, which gives the Callback's invoke its Object result.
        switch (caseIndex)
        {
        case 0:
            owner.onSelect.invoke(PaymentSelection.Link.X);
            return Unit.INSTANCE;
        default:
            owner.onSelect.invoke(PaymentSelection.GooglePay.X);
            return Unit.INSTANCE;
        }
    }
}
