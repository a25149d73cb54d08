/*
 * Captures the arguments of PaymentMethodRows.paymentMethodRow and passes them back, in their
 * original order, when invoked with a Composer, so a payment method row can be composed again.
 */
package ui.paymentsheet;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import app.forms.Modifier;
import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import image.loader.ImageRepository;

import kotlin.Unit;

public final class PaymentMethodRowContent implements BinaryFunction
{
    public final boolean selected;
    public final int index;
    public final String label;
    public final ImageRepository item;
    public final String icon;
    public final String contentDescription;
    public final boolean loading;
    public final Callback onClick;
    public final Modifier modifier;
    public final PaymentSheet$Appearance.Embedded.RowStyle rowStyle;
    public final String subtitle;
    public final boolean enabled;
    public final int defaultFlags;
    public final int changedFlags;

    /**
     * Parameters are assigned to fields by position, not by name. icon goes to subtitle,
     * contentDescription to icon, but to contentDescription, active to enabled, toast to onClick,
     * secondaryCallback to changedFlags, and i to defaultFlags. Because invoke passes subtitle,
     * icon and contentDescription in that order, the three strings reach paymentMethodRow in the
     * order they were given here.
     */
    public PaymentMethodRowContent(boolean active, boolean selected, int index, String label, ImageRepository rendered, String icon, String contentDescription, String but, boolean loading, Callback toast, Modifier modifier, PaymentSheet$Appearance.Embedded.RowStyle rowStyle, int secondaryCallback, int i)
    {
        this.enabled = active;
        this.selected = selected;
        this.index = index;
        this.label = label;
        this.item = rendered;
        this.subtitle = icon;
        this.icon = contentDescription;
        this.contentDescription = but;
        this.loading = loading;
        this.onClick = toast;
        this.modifier = modifier;
        this.rowStyle = rowStyle;
        this.changedFlags = secondaryCallback;
        this.defaultFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ((Number) obj2).intValue();
        // Both flag values go through updateChangedFlags, but only changedFlags has bit 0 set
        // first. For example, changedFlags 2 becomes 3, while defaultFlags is passed as given.
        PaymentMethodRows.paymentMethodRow(enabled, selected, index, label, item, subtitle, icon, contentDescription, loading, onClick, modifier, rowStyle, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1), ComposeChangedFlags.updateChangedFlags(defaultFlags));
        return Unit.INSTANCE;
    }
}
