/*
 * Collects values from a flow and applies each one to a CardBrandListener, with the kind fixed at
 * construction deciding how. Kind 0 fires the listener's confirm callback. Kind 1 derives brand,
 * items and details from entered text, kind 2 stores a payment selection, and any other kind
 * stores an expanded flag. These last three read the current PaymentFormState, build a changed
 * copy through PaymentFormState.copy and write it back to the state flow.
 */
package app.paymentsheet.ui2;

import app.brand.BrandSelection;
import app.model.SelectionDetails;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class SelectionCollector implements FlowCollector {
    public final int kind;

    public final CardBrandListener listener;

    public SelectionCollector(CardBrandListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public Object emit(Object value, Continuation cont) {
        // Every branch returns Unit without suspending. Each branch casts the value to the type
        // its kind expects, so a flow of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                PaymentSelection selection = (PaymentSelection) value;
                app.util.Callback callback = this.listener.onConfirm;
                callback.invoke();
                break;
            }
            case 1: {
                String input = (String) value;
                CardBrandListener listener = this.listener;
                // All three lookups use the same input string before the state is read, so the
                // copy carries values derived from that one input.
                BrandSelection brand = (BrandSelection) listener.brandFor.invoke(input);
                List items = (List) listener.itemsFor.invoke(input);
                SelectionDetails details = (SelectionDetails) listener.iconFor.invoke(input);
                MutableStateFlow flow = listener.state;
                PaymentFormState previous = (PaymentFormState) flow.getValue();
                PaymentFormState updated = PaymentFormState.copy(previous, input, brand, items, null, false, details, 0x72);
                flow.setValue(updated);
                break;
            }
            case 2: {
                PaymentSelection selection = (PaymentSelection) value;
                MutableStateFlow flow = listener.state;
                PaymentFormState prev = (PaymentFormState) flow.getValue();
                PaymentFormState updated = PaymentFormState.copy(prev, null, null, null, selection, false, null, 0xef);
                flow.setValue(updated);
                break;
            }
            default: {
                Boolean flag = (Boolean) value;
                MutableStateFlow flow = listener.state;
                PaymentFormState prev = (PaymentFormState) flow.getValue();
                boolean expanded = flag.booleanValue();
                PaymentFormState updated = PaymentFormState.copy(prev, null, null, null, null, expanded, null, 0xdf);
                flow.setValue(updated);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
