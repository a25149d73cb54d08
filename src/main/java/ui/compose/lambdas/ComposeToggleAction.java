/*
 * Function object that, when invoked, casts its first argument to C0.n_2 and renders a toggle with
 * the captured enabled flag and Function1 callback, choosing the renderer by kind; the second
 * argument is not read.
 */
package ui.compose.lambdas;

import components.FormComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import payment.PaymentToggle;

public final class ComposeToggleAction implements Function2 {
    /** 0 = FormComponents.renderToggle, otherwise PaymentToggle.render */
    public final int kind;
    public final boolean enabled;
    public final Function1 onAction;
    public final int changed;

    public ComposeToggleAction(boolean enabled, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        C0.n_2 composer = (C0.n_2) p1;
        // Only kind 0 reaches FormComponents.renderToggle; 1, negative values and every other
        // value fall to PaymentToggle.render.
        switch (kind) {
            case 0: {
                // Both branches set bit 0 of changed first, so 6 becomes 7.
                int updatedChanged = C0.A_2.J(changed | 1);
                FormComponents.renderToggle(enabled, onAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = C0.A_2.J(changed | 1);

                PaymentToggle.render(enabled, onAction, composer, updatedChanged);

                return Unit.INSTANCE;
            }
        }
    }
}
