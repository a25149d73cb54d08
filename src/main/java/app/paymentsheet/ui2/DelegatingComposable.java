/*
 * Stores a text and a modifier so that a composable call can be replayed with a composer and
 * flags. Kind 0 calls d_2.d, and any other kind calls Types.render.
 */
package app.paymentsheet.ui2;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.modifier.Modifier;
import app.util.BinaryFunction;
import kotlin.Unit;

public final class DelegatingComposable implements BinaryFunction {
    public final int kind;
    public final String text;
    public final Modifier modifier;
    public final int changed;

    /**
     * Kind comes last, after the changed flags, so argument order matters at call sites.
     */
    public DelegatingComposable(String text, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        switch (this.kind) {
            case 0: {
                // Both branches pass the captured changed value with its lowest bit set through
                // updateChangedFlags, so 0 becomes 1.
                int finalFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                com.bumptech.glide.d_2.d(this.text, this.modifier, composer, finalFlags);
                break;
            }
            default: {
                int finalFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                app.widgets.Types.render(this.text, this.modifier, composer, finalFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
