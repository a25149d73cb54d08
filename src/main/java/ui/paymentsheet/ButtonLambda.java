/*
 * Keeps the arguments for ButtonRenderer.button and replays them when invoked with a Composer.
 * This lets the button be composed again with the same item, enabled and loading flags, modifier,
 * row style, click callback and shape.
 */
package ui.paymentsheet;

import app.cards.CardInput;
import app.forms.FormCallback;
import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.state.ColorState;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import kotlin.Unit;

public final class ButtonLambda implements BinaryFunction
{
    public final CardInput item;
    public final boolean enabled;
    public final boolean loading;
    public final FormCallback modifier;
    public final PaymentSheet$Appearance.Embedded.RowStyle rowStyle;
    public final Callback onClick;
    public final ColorState shape;
    public final int changedFlags;
    public final int defaultFlags;

    public ButtonLambda(CardInput item, boolean enabled, boolean loading, FormCallback modifier, PaymentSheet$Appearance.Embedded.RowStyle rowStyle, Callback callback, ColorState colorState, int i, int i2)
    {
        this.item = item;
        this.enabled = enabled;
        this.loading = loading;
        this.modifier = modifier;
        this.rowStyle = rowStyle;
        this.onClick = callback;
        this.shape = colorState;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ((Number) obj2).intValue();
        // Bit 0 of changedFlags is set before updateChangedFlags, so 6 becomes 7 and 7 stays 7.
        // defaultFlags is passed on unchanged. The second invoke argument is read as a Number and
        // discarded.
        ButtonRenderer.button(item, enabled, loading, modifier, rowStyle, onClick, shape, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
