/*
 * Collects one of two flows into a SelectionViewModel, chosen by caseIndex, and never suspends.
 */
package ui.paymentsheet;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SavedSelectionCollector implements FlowCollector
{
    public final int caseIndex;
    public final SelectionViewModel owner;

    public SavedSelectionCollector(SelectionViewModel selectionViewModel, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = selectionViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation)
    {
        switch (caseIndex)
        {
        // Case 0 receives a PaymentMethod or null. A null clears the selection only while the
        // current one is Saved, and any other selection is left as it is.
        case 0:
            // Clear a saved selection once its payment method is gone
            if ((PaymentMethod) obj == null && (owner.selectionState.getValue() instanceof PaymentSelection.Saved))
            {
                owner.mutableSelection.setValue(null);
            }
            break;
        default:
            // Other cases expect a non-null Boolean. True sends the current selection value to
            // onSelect, even when that value is null, and false does nothing.
            if (((Boolean) obj).booleanValue())
            {
                owner.onSelect.invoke(owner.selectionState.getValue());
            }
            break;
        }
        return Unit.INSTANCE;
    }
}
