/*
 * Keeps a paymentFormItems call's title, state, enabled flag, change callback, items and modifier,
 * so that invoking it with a composer re-runs PaymentFormItemsKt.paymentFormItems with them.
 */
package app.paymentsheet.ui2;

import form.Modifier;
import functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import model.PaymentFormState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentFormLambda implements BinaryFunction {

    public final String title;
    public final PaymentFormState formState;
    public final boolean enabled;
    public final Function1 onChanged;
    public final List items;
    public final Modifier modifier;
    /**
     * Flags captured at construction; each invoke recomputes the adjusted value from this field,
     * so repeated calls forward the same number.
     */
    public final int changed;

    public PaymentFormLambda(
            String title,
            PaymentFormState formState,
            boolean enabled,
            Function1 onChanged,
            List items,
            Modifier modifier,
            int changed) {
        this.title = title;
        this.formState = formState;
        this.enabled = enabled;
        this.onChanged = onChanged;
        this.items = items;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int ignored = ((Integer) p2).intValue();
        // Only the stored changed value, with bit 0 set, feeds updateChangedFlags; a stored 0 is
        // forwarded as updateChangedFlags(1).
        int updatedChanged = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        String title = this.title;
        List items = this.items;
        Modifier modifier = this.modifier;
        // The arguments follow constructor order, with the composer and the adjusted changed value
        // appended; the result is always Unit.
        PaymentFormItemsKt.paymentFormItems(
                title,
                this.formState,
                this.enabled,
                this.onChanged,
                items,
                modifier,
                composer,
                updatedChanged);
        return Unit.INSTANCE;
    }
}
