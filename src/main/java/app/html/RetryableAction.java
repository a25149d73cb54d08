/*
 * Holds the arguments for one of two text-rendering calls and makes that call on invoke. The
 * String constructor sets variant 0 and routes to HtmlText, and the TextLinkProvider constructor
 * sets variant 1 and routes to renderAnnotated. Several fields are shared between the variants
 * with different runtime types, so each branch casts them back to what its constructor stored.
 * Both branches require the second invoke argument to be a non-null Integer, ignore its value, and
 * take the changed mask from a stored int instead.
 */
package app.html;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import functions.BinaryFunction;
import functions.Callback;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import runtime.KotlinFunction;
import runtime.Unit;

import typography.FontFamily;
import typography.FontWeight;
import typography.TextLinkProvider;

import ui.Modifier;

public final class RetryableAction implements BinaryFunction {
    // 0: plain HTML string, 1: annotated text
    public final int variant;
    public final CharSequence text;
    public final Modifier style;
    /**
     * Both constructors store a Map here, and it is cast back to Map in each branch.
     */
    public final Object fontVariations;
    public final long letterSpacing;
    public final FontFamily fontFamily;
    public final boolean autoSize;
    /**
     * Variant 0 stores a FontWeight here and variant 1 a Function1, so reading it as the other
     * variant's type throws ClassCastException.
     */
    public final Object onError;
    public final int maxLines;
    /**
     * Both constructors cast the incoming callback to KotlinFunction, so a Callback or Function1
     * that is not one fails at construction rather than at invoke.
     */
    public final KotlinFunction onClick;
    /**
     * In variant 0, flags feeds the changed mask and modifierFlags is passed as HtmlText's last
     * argument. In variant 1 the roles swap: modifierFlags feeds the mask and flags is an ordinary
     * argument.
     */
    public final int flags;
    public final int modifierFlags;

    public RetryableAction(String text, Modifier style, Map fontVariations, long letterSpacing, FontFamily fontFamily, boolean autoSize, FontWeight onError, int maxLines, Callback onClick, int flags, int modifierFlags) {
        this.variant = 0;
        this.text = text;
        this.style = style;
        this.fontVariations = fontVariations;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.autoSize = autoSize;
        this.onError = onError;
        this.maxLines = maxLines;
        this.onClick = (KotlinFunction) onClick;
        this.flags = flags;
        this.modifierFlags = modifierFlags;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 and 1 are ever assigned to variant, so the default branch handles variant 1
        // alone.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is set before conversion, so flags 4 becomes 5.
                int changed = ComposeChangedFlags.changedBits(this.flags | 1);
                Callback callback = (Callback) this.onClick;
                int i = this.modifierFlags;
                HtmlTextKt.HtmlText(
                        (String) this.text,
                        this.style,
                        (Map) this.fontVariations,
                        this.letterSpacing,
                        this.fontFamily,
                        this.autoSize,
                        (FontWeight) this.onError,
                        this.maxLines,
                        callback,
                        composer,
                        changed,
                        i
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced the same way, here on modifierFlags.
                int changed = ComposeChangedFlags.changedBits(this.modifierFlags | 1);
                // These casts hold because the variant 1 constructor stored exactly these types.
                TextLinkProvider text = (TextLinkProvider) this.text;
                Object fontVariations = this.fontVariations;
                Function1 onError = (Function1) this.onError;
                Function1 onClick = (Function1) this.onClick;
                HtmlTextKt.renderAnnotated(
                        text,
                        this.letterSpacing,
                        this.fontFamily,
                        this.style,
                        (Map) fontVariations,
                        this.autoSize,
                        this.maxLines,
                        this.flags,
                        onError,
                        onClick,
                        composer,
                        changed
                );
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The parameter order differs from the variant 0 constructor (letterSpacing and fontFamily
     * come before style), so callers must match each signature.
     */
    public RetryableAction(TextLinkProvider text, long letterSpacing, FontFamily fontFamily, Modifier style, Map fontVariations, boolean autoSize, int maxLines, int flags, Function1 onError, Function1 onClick, int modifierFlags) {
        this.variant = 1;
        this.text = text;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.style = style;
        this.fontVariations = fontVariations;
        this.autoSize = autoSize;
        this.maxLines = maxLines;
        this.flags = flags;
        this.onError = onError;
        this.onClick = (KotlinFunction) onClick;
        this.modifierFlags = modifierFlags;
    }
}
