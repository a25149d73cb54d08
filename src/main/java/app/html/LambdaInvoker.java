/*
 * Captures the nine arguments of a ClickableHtmlText call when it is constructed and replays them
 * each time it is invoked with a Composer and an Integer, so the call can be made later as a
 * two-argument function. Every stored value is passed through unchanged, except that the changed
 * mask is rebuilt from modifierFlags.
 */
package app.html;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import functions.BinaryFunction;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import runtime.Unit;

import typography.FontFamily;
import typography.FontWeight;

import ui.Modifier;

public final class LambdaInvoker implements BinaryFunction {
    public final String label;
    public final Modifier style;
    public final Map options;
    public final long duration;
    public final FontFamily fontFamily;
    public final FontWeight weight;
    public final int flags;
    public final Function1 onAction;
    public final int modifierFlags;

    public LambdaInvoker(String label, Modifier style, Map options, long duration, FontFamily fontFamily, FontWeight weight, int flags, Function1 onAction, int modifierFlags) {
        this.label = label;
        this.style = style;
        this.options = options;
        this.duration = duration;
        this.fontFamily = fontFamily;
        this.weight = weight;
        this.flags = flags;
        this.onAction = onAction;
        this.modifierFlags = modifierFlags;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument must be a non-null Integer, or the cast that follows throws, but its
        // value is otherwise ignored.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on before conversion: modifierFlags 6 becomes 7, and 7 stays 7.
        int changed = ComposeChangedFlags.changedBits(this.modifierFlags | 1);
        HtmlTextKt.ClickableHtmlText(
                this.label,
                this.style,
                this.options,
                this.duration,
                this.fontFamily,
                this.weight,
                this.flags,
                this.onAction,
                composer,
                changed
        );
        return Unit.INSTANCE;
    }
}
