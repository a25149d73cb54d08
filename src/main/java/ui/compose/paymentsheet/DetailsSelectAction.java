/*
 * Pairs one payment details entry with a one-argument function, so selecting it can be triggered
 * through a no-argument Callback.
 */
package ui.compose.paymentsheet;

import app.functions.Callback;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailsSelectAction implements Callback
{
    public final Function1 onSelect;
    public final ConsumerPaymentDetails.PaymentDetails details;

    public DetailsSelectAction(Function1 function1, ConsumerPaymentDetails.PaymentDetails paymentDetails)
    {
        this.onSelect = function1;
        this.details = paymentDetails;
    }

    @Override
    public final Object invoke()
    {
        // Every invoke passes the same stored details to onSelect and returns Unit, which gives
        // the Callback its Object result.
        onSelect.invoke(details);
        return Unit.INSTANCE;
    }
}
