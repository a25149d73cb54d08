/*
 * Stores the thirteen arguments of PaymentFormContentKt.paymentFormContent and replays them when
 * invoked with a composer, returning Unit. The call passes two integer values after the composer:
 * changed, adjusted on each invoke, and flags, forwarded exactly as stored.
 */
package app.paymentsheet.ui2;

import form.Modifier;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import metadata.FormMetadata;
import model.PaymentFormState;
import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentFormContentLambda implements BinaryFunction {

    public final boolean enabled;
    public final List items;
    public final String title;
    public final PaymentMethodIncentive incentive;
    public final List paymentMethods;
    public final Function1 onSelected;
    public final PaymentFormState formState;
    public final FormMetadata metadata;
    public final Function1 onChanged;
    public final Modifier modifier;
    public final Callback onClick;
    /**
     * Changed flags captured from the original call; invoke sets bit 0 and runs them through
     * updateChangedFlags.
     */
    public final int changed;
    /**
     * Passed through untouched as the last argument, unlike changed, so a stored value of 0
     * arrives as 0.
     */
    public final int flags;

    public PaymentFormContentLambda(
            boolean enabled,
            List items,
            String title,
            PaymentMethodIncentive incentive,
            List paymentMethods,
            Function1 onSelected,
            PaymentFormState formState,
            FormMetadata metadata,
            Function1 onChanged,
            Modifier modifier,
            Callback onClick,
            int changed,
            int flags) {
        this.enabled = enabled;
        this.items = items;
        this.title = title;
        this.incentive = incentive;
        this.paymentMethods = paymentMethods;
        this.onSelected = onSelected;
        this.formState = formState;
        this.metadata = metadata;
        this.onChanged = onChanged;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int ignored = ((Integer) p2).intValue();
        // For a stored changed of 2, the forwarded value is updateChangedFlags(3); the Integer
        // second argument does not influence it.
        int updatedChanged = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        Callback onClick = this.onClick;
        int flags = this.flags;
        // Argument order matches the constructor's, with the composer inserted after onClick and
        // the two integers last.
        PaymentFormContentKt.paymentFormContent(
                this.enabled,
                this.items,
                this.title,
                this.incentive,
                this.paymentMethods,
                this.onSelected,
                this.formState,
                this.metadata,
                this.onChanged,
                this.modifier,
                onClick,
                composer,
                updatedChanged,
                flags);
        return Unit.INSTANCE;
    }
}
