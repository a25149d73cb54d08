/*
 * Captures a title resource, label, color, modifier and enabled flag so that a composer can replay
 * one W_2.a call as a two-argument function.
 */
package app.paymentsheet.ui2;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.modifier.Modifier;
import app.util.BinaryFunction;
import kotlin.Unit;

public final class ComposableWrapper implements BinaryFunction {
    /**
     * Boxed, so a null passes through to W_2.a untouched.
     */
    public final Integer titleRes;
    public final String label;
    public final long color;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int mask;

    public ComposableWrapper(Integer titleRes, String label, long color, Modifier modifier, boolean enabled, int changed, int mask) {
        this.titleRes = titleRes;
        this.label = label;
        this.color = color;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // Flags come from the changed value captured at construction with its lowest bit set, so 2
        // becomes 3; the result then passes through updateChangedFlags.
        int updated = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        com.launchdarkly.sdk.android.W_2.a(this.titleRes, this.label, this.color, this.modifier, this.enabled, composer, updated, this.mask);
        return Unit.INSTANCE;
    }
}
