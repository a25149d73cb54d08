/*
 * Defers one of two composables, each taking two objects, two booleans and a defaults value: kind
 * 0 draws Delay.showFormItem with a label and callback, and kind 1 draws
 * DropDownMenuKt.DropDownMenu with a holder and modifier.
 */
package app.paymentsheet.ui2;

import ui.dropdown.DropDownMenuKt;
import ui.dropdown.ViewPagerHolder;
import form.FormCallback;
import form.Modifier;
import functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import widget.Delay;
import kotlin.Unit;

public final class ValidationLambda implements BinaryFunction {

    public final int kind;
    /**
     * Slots shared by both kinds: first holds the label or holder, second the callback or
     * modifier, and enabled and visible also carry menuEnabled and isLast for kind 1.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final boolean visible;
    public final int changed;
    public final int defaults;

    public ValidationLambda(String label, FormCallback callback, boolean enabled, boolean visible, int changed, int defaults) {
        this.kind = 0;
        this.first = label;
        this.second = callback;
        this.enabled = enabled;
        this.visible = visible;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ValidationLambda(ViewPagerHolder holder, boolean menuEnabled, Modifier modifier, boolean isLast, int changed, int defaults) {
        this.kind = 1;
        this.first = holder;
        this.enabled = menuEnabled;
        this.second = modifier;
        this.visible = isLast;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0:
                ((Integer) p2).intValue();
                // Only changed is adjusted, with bit 0 set first, so a stored 4 becomes
                // updateChangedFlags(5); defaults is forwarded as stored.
                int updatedChanged = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                boolean visible = this.visible;
                int defaults = this.defaults;
                Delay.showFormItem((String) first, (FormCallback) second, this.enabled, visible, composer, updatedChanged, defaults);
                return Unit.INSTANCE;
            // The constructors set kind to 0 or 1 only, so this branch serves the second
            // constructor.
            default:
                ((Integer) p2).intValue();
                int updatedChangedKind1 = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                boolean visible2 = this.visible;
                int defaults2 = this.defaults;
                DropDownMenuKt.DropDownMenu((ViewPagerHolder) first, this.enabled, (Modifier) second, visible2, composer, updatedChangedKind1, defaults2);
                return Unit.INSTANCE;
        }
    }
}
