/*
 * Holds the arguments of one composable call so that a composer can replay it later as a
 * two-argument function. The kind chosen at construction picks the target: 0 draws
 * ErrorMessageKt.ErrorMessage, and any other value calls d_2.b with the same modifier, flags and
 * mask.
 */
package app.paymentsheet.ui2;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.messages.ErrorMessageKt;
import app.modifier.Modifier;
import app.util.BinaryFunction;
import kotlin.Unit;

public final class ComposableDelegate implements BinaryFunction {
    public final int kind;
    public final Modifier modifier;
    public final int changed;
    public final int mask;

    public ComposableDelegate(Modifier modifier, int changed, int mask, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        switch (this.kind) {
            case 0: {
                // Sets the lowest bit of the captured changed value before calling
                // updateChangedFlags, so a stored 4 is passed in as 5; the default branch does the
                // same.
                int finalFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                ErrorMessageKt.ErrorMessage(this.modifier, composer, finalFlags, this.mask);
                break;
            }
            default: {
                int finalFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
                com.bumptech.glide.d_2.b(this.modifier, composer, finalFlags, this.mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
