/*
 * Holds every argument of SectionRenderer.embeddedRow, including row style, enabled and selected
 * states, elevation, modifier, colors, click callback and shape. It passes them all back when
 * invoked with a Composer.
 */
package ui.paymentsheet;

import app.forms.Modifier;
import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.state.ColorState;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import kotlin.Unit;

public final class EmbeddedRowLambda implements BinaryFunction
{
    public final PaymentSheet$Appearance.Embedded.RowStyle rowStyle;
    public final boolean enabled;
    public final boolean selected;
    public final float elevation;
    public final Modifier modifier;
    public final ColorState colors;
    public final Callback onClick;
    public final ColorState shape;
    public final int changedFlags;

    public EmbeddedRowLambda(PaymentSheet$Appearance.Embedded.RowStyle rowStyle, boolean z, boolean z2, float f, Modifier modifier, ColorState colorState, Callback callback, ColorState colorState2, int i)
    {
        this.rowStyle = rowStyle;
        this.enabled = z;
        this.selected = z2;
        this.elevation = f;
        this.modifier = modifier;
        this.colors = colorState;
        this.onClick = callback;
        this.shape = colorState2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ((Number) obj2).intValue();
        // Only the changed flags are altered: bit 0 is set before updateChangedFlags, so 0 becomes
        // 1 and 8 becomes 9. The second invoke argument is read and not used.
        SectionRenderer.embeddedRow(rowStyle, enabled, selected, elevation, modifier, colors, onClick, shape, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
