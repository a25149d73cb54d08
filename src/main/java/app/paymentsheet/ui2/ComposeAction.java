/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * composer and flags. The constructor used fixes the kind. The Modifier-first constructor sets
 * kind 1 and later calls FormFieldsKt.renderResult. The label-first constructor sets kind 0 and
 * later calls SheetContentKt.render with a CardInputState. The target, extra and callback fields
 * are typed loosely so that both shapes fit, and invoke casts them back according to the kind.
 */
package app.paymentsheet.ui2;

import app.forms.FormFieldsKt;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.modifier.Modifier;
import app.util.BinaryFunction;
import app.util.Callback;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeAction implements BinaryFunction {
    public final int kind;
    /**
     * Holds a Modifier for kind 1 or a CardInputState for kind 0; invoke casts it by kind, so the
     * two must match.
     */
    public final Object target;
    public final String label;
    public final boolean enabled;
    /**
     * Holds a String for kind 1 and a Callback for kind 0.
     */
    public final Object extra;
    public final boolean flag;
    public final Function callback;
    public final int changed;
    public final int mask;

    public ComposeAction(Modifier target, String label, boolean enabled, String extra, boolean flag, Function1 callback, int changed, int mask) {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.enabled = enabled;
        this.extra = extra;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
        this.mask = mask;
    }

    public ComposeAction(String label, boolean enabled, boolean flag, CardInputState target, Callback extra, Callback callback, int changed, int mask) {
        this.kind = 0;
        this.label = label;
        this.enabled = enabled;
        this.flag = flag;
        this.target = target;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        switch (this.kind) {
            case 0: {
                // Both branches build their flags the same way: the captured changed value with
                // its lowest bit set, passed through updateChangedFlags.
                int updated = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                Callback callbackB = (Callback) this.callback;
                SheetContentKt.render(this.label, this.enabled, this.flag, (CardInputState) this.target, (Callback) this.extra, callbackB, composer, updated, this.mask);
                break;
            }
            default: {
                int updated = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.target;
                String fieldLabel = this.label;
                boolean enable = this.enabled;
                String payload = (String) this.extra;
                boolean flagValue = this.flag;
                Function1 onResult = (Function1) this.callback;
                FormFieldsKt.renderResult(modifier, fieldLabel, enable, payload, flagValue, onResult, composer, updated, this.mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
