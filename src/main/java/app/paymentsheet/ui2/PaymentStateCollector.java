/*
 * Feeds values from a collected flow into a FormViewModel, with kind, fixed at construction,
 * deciding which part of the view model's state each emitted value replaces. Six of the seven
 * branches update the shared state flow through a compare-and-set retry loop that copies the
 * current FormState with the new value, so concurrent writers do not lose each other's updates.
 * Kind 5 writes the selection flow directly. emit never suspends and returns Unit.
 */
package app.paymentsheet.ui2;

import address.AddressDetails;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PaymentStateCollector implements FlowCollector {

    public final int kind;
    public final FormViewModel viewModel;

    public PaymentStateCollector(FormViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The emitted value's type must suit the kind: a List for 0, a Boolean for 1 to 4, a
        // PaymentSelection for 5 and AddressDetails for any other kind; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                List list = (List) value;
                FormViewModel viewModel = this.viewModel;
                // Reads the current state, builds a copy carrying the new list, and retries from a
                // fresh read if compareAndSet fails because another writer replaced the value in
                // between.
                while (true) {
                    MutableStateFlow stateFlow = viewModel.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, list, null, false, false, false, false, 62)))
                        break;
                }
                return Unit.INSTANCE;
            case 1:
                // Kinds 1 to 4 each place their Boolean in a different boolean argument of
                // FormState.copy: kind 1 in the first, 4 in the second, 2 in the third and 3 in
                // the fourth.
                boolean flag = ((Boolean) value).booleanValue();
                FormViewModel viewModel2 = this.viewModel;
                while (true) {
                    MutableStateFlow stateFlow = viewModel2.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, null, null, flag, false, false, false, 59)))
                        break;
                }
                return Unit.INSTANCE;
            case 2:
                boolean flag2 = ((Boolean) value).booleanValue();
                FormViewModel viewModel3 = this.viewModel;
                while (true) {
                    MutableStateFlow stateFlow = viewModel3.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, null, null, false, false, flag2, false, 47)))
                        break;
                }
                return Unit.INSTANCE;
            case 3:
                boolean flag3 = ((Boolean) value).booleanValue();
                FormViewModel viewModel4 = this.viewModel;
                while (true) {
                    MutableStateFlow stateFlow = viewModel4.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, null, null, false, false, false, flag3, 31)))
                        break;
                }
                return Unit.INSTANCE;
            case 4:
                boolean flag4 = ((Boolean) value).booleanValue();
                FormViewModel viewModel5 = this.viewModel;
                while (true) {
                    MutableStateFlow stateFlow = viewModel5.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, null, null, false, flag4, false, false, 55)))
                        break;
                }
                return Unit.INSTANCE;
            case 5:
                PaymentSelection selection = (PaymentSelection) value;
                // setValue replaces the selection outright, without a retry loop, because the new
                // value is not derived from the old one.
                this.viewModel.selection.setValue(selection);
                return Unit.INSTANCE;
            default:
                // AddressDetails goes in the third argument of FormState.copy, while kind 0 puts
                // its list in the second.
                AddressDetails details = (AddressDetails) value;
                FormViewModel viewModel6 = this.viewModel;
                while (true) {
                    MutableStateFlow stateFlow = viewModel6.state;
                    Object current = stateFlow.getValue();
                    if (stateFlow.compareAndSet(
                            current, FormState.copy((FormState) current, null, details, false, false, false, false, 61)))
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
