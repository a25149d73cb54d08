/*
 * Captures the arguments for DetailsRow.show, so a row for one payment details entry can be drawn
 * later through a two-argument invoke that receives the Composer.
 */
package ui.compose.paymentsheet;

import app.forms.Modifier;
import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;

public final class DetailsRowContent implements BinaryFunction
{
    public final ConsumerPaymentDetails.PaymentDetails details;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean enabled;
    public final Callback onClick;
    public final Callback onRemove;

    /**
     * The trailing int parameter is not stored. The modifier, the details, the two booleans and
     * the two callbacks are the only values invoke passes on.
     */
    public DetailsRowContent(Modifier modifier, ConsumerPaymentDetails.PaymentDetails paymentDetails, boolean z, boolean z2, Callback callback, Callback callback2, int i)
    {
        this.modifier = modifier;
        this.details = paymentDetails;
        this.selected = z;
        this.enabled = z2;
        this.onClick = callback;
        this.onRemove = callback2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ((Number) obj2).intValue();
        // The second invoke argument is read as a Number but not used. The changed flags always
        // come from the fixed value 24583 passed through updateChangedFlags, so every call gets
        // the same flags.
        DetailsRow.show(modifier, details, selected, enabled, onClick, onRemove, (Composer) obj, ComposeChangedFlags.updateChangedFlags(24583));
        return Unit.INSTANCE;
    }
}
