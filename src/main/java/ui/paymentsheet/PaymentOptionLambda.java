/*
 * A single captured-arguments lambda that serves two composables, chosen by caseIndex: a payment
 * method badge or a section. The owner, details and rowStyle fields are stored as Object and are
 * cast only inside invoke.
 */
package ui.paymentsheet;

import app.forms.FormCallback;
import app.forms.Modifier;
import app.functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.payment.Appearance;
import app.payment.FormPayload;
import app.state.ColorState;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import image.loader.ImageRepository;

import kotlin.Unit;

public final class PaymentOptionLambda implements BinaryFunction
{
    public final int caseIndex;
    public final Object owner;
    public final boolean selected;
    public final Object details;
    public final Modifier modifier;
    public final Object rowStyle;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * The index parameter becomes changedFlags. The values passed as rendered, paymentMethod and
     * rowStyle must have the types that the case chosen by caseIndex expects.
     */
    public PaymentOptionLambda(boolean active, boolean selected, Object rendered, Object paymentMethod, Modifier modifier, Object rowStyle, int index, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.enabled = active;
        this.selected = selected;
        this.owner = rendered;
        this.details = paymentMethod;
        this.modifier = modifier;
        this.rowStyle = rowStyle;
        this.changedFlags = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        // Case 0 expects BadgeContent, ImageRepository, a FormCallback modifier and a RowStyle.
        // Any other case expects FormPayload, Appearance and a ColorState. A mismatch throws
        // ClassCastException here, not in the constructor. In both cases changedFlags gets bit 0
        // set, so 10 becomes 11.
        switch (caseIndex)
        {
        case 0:
            ((Number) obj2).intValue();
            PaymentMethodRows.paymentMethodBadge(enabled, selected, (BadgeContent) owner, (ImageRepository) details, (FormCallback) modifier, (PaymentSheet$Appearance.Embedded.RowStyle) rowStyle, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
            break;
        default:
            ((Number) obj2).intValue();
            SectionRenderer.section(enabled, selected, (FormPayload) owner, (Appearance) details, modifier, (ColorState) rowStyle, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
            break;
        }
        return Unit.INSTANCE;
    }
}
