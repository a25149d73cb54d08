/*
 * Captures every argument of PaymentFormItemsKt.formFieldItems so the call can be replayed later
 * as a (Composer, Integer) function. Fields are set once in the constructor and read on each
 * invoke, so repeated invocations forward the same values; only the composer and the adjusted
 * changed value vary.
 */
package app.paymentsheet.ui2;

import flow.FormController;
import form.Modifier;
import functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import com.stripe.android.uicore.elements.IdentifierSpec;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FormFieldLambda implements BinaryFunction {

    public final String label;
    public final boolean enabled;
    public final Function1 onChanged;
    public final FormController controller;
    public final Set hiddenIdentifiers;
    public final List items;
    public final IdentifierSpec identifier;
    public final Modifier modifier;
    /**
     * Changed flags captured at construction and adjusted on each invoke, rather than taken from
     * the caller.
     */
    public final int changed;

    public FormFieldLambda(
            String label,
            boolean enabled,
            Function1 onChanged,
            FormController controller,
            Set hiddenIdentifiers,
            List items,
            IdentifierSpec identifier,
            Modifier modifier,
            int changed) {
        this.label = label;
        this.enabled = enabled;
        this.onChanged = onChanged;
        this.controller = controller;
        this.hiddenIdentifiers = hiddenIdentifiers;
        this.items = items;
        this.identifier = identifier;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int ignored = ((Integer) p2).intValue();
        // The forwarded changed value comes from the stored field, not from the second argument:
        // bit 0 is set first, so a stored 8 becomes updateChangedFlags(9).
        int updatedChanged = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        IdentifierSpec identifier = this.identifier;
        Modifier modifier = this.modifier;
        PaymentFormItemsKt.formFieldItems(
                this.label,
                this.enabled,
                this.onChanged,
                this.controller,
                this.hiddenIdentifiers,
                this.items,
                identifier,
                modifier,
                composer,
                updatedChanged);
        return Unit.INSTANCE;
    }
}
