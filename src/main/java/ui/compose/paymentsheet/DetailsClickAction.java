/*
 * Binds one payment details entry to a selection function, so the pair can be passed where a
 * no-argument Callback is expected.
 */
package ui.compose.paymentsheet;

import app.functions.Callback;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailsClickAction implements Callback
{
    public final Function1 onSelect;
    public final ConsumerPaymentDetails.PaymentDetails details;

    public DetailsClickAction(Function1 function1, ConsumerPaymentDetails.PaymentDetails paymentDetails)
    {
        this.onSelect = function1;
        this.details = paymentDetails;
    }

    @Override
    public final Object invoke()
    {
        // Hands the captured details to onSelect every time invoke runs, then returns Unit because
        // Callback's invoke must return an Object.
        onSelect.invoke(details);
        return Unit.INSTANCE;
    }
}
