package ui.paymentsheet;

import app.cards.CardInput;
import app.forms.Modifier;
import app.functions.BinaryFunction;
import app.functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import image.loader.ImageRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Redraws the selection list with the captured items, current card, state, selection, callbacks,
 * brand images and row style.
 */
public final class SelectionContentLambda implements BinaryFunction
{
    public final List items;
    public final CardInput selected;
    public final SelectionState state;
    public final PaymentSelection selection;
    public final boolean enabled;
    public final Callback onClick;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final ImageRepository owner;
    public final PaymentSheet$Appearance.Embedded.RowStyle rowStyle;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * cardBrand is stored as owner, and i as changedFlags.
     */
    public SelectionContentLambda(List items, CardInput card, SelectionState selectionState, PaymentSelection selection, boolean enabled, Callback onClick, Function1 onSelect, Function1 onRemove, ImageRepository cardBrand, PaymentSheet$Appearance.Embedded.RowStyle rowStyle, Modifier modifier, int i)
    {
        this.items = items;
        this.selected = card;
        this.state = selectionState;
        this.selection = selection;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.owner = cardBrand;
        this.rowStyle = rowStyle;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ((Number) obj2).intValue();
        // Bit 1 is ORed into changedFlags before the update. Example: 2 becomes 3.
        SelectionRenderer.selectionList(items, selected, state, selection, enabled, onClick, onSelect, onRemove, owner, rowStyle, modifier, (Composer) obj, ComposeChangedFlags.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
