/*
 * Replays one of three composable calls with stored arguments. Kind 0 draws sheet content from a
 * String label, kind 1 draws an action row with a pay callback, and any other kind draws a
 * CardInputForm from a CardInput. The target field holds whichever object the chosen kind needs,
 * and invoke casts it back, so kind and target type must agree.
 */
package app.paymentsheet.ui2;

import app.cardform.CardInputForm;
import app.cards.CardInput;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.resources.ResourcesKt;
import app.util.BinaryFunction;
import app.util.Callback;
import kotlin.Unit;

public final class DelegatingContent implements BinaryFunction {
    public final int kind;
    public final Object target;
    public final boolean flagA;
    public final boolean flagB;

    /**
     * The int before kind is not stored. With kind 1 the target must be a Callback, and with kind
     * 0 it must be a String.
     */
    public DelegatingContent(Object target, boolean flagA, boolean flagB, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    public DelegatingContent(boolean flagA, boolean flagB, Callback payCallback, int ignored) {
        this.kind = 1;
        this.flagA = flagA;
        this.flagB = flagB;
        this.target = payCallback;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        switch (kind) {
            case 0: {
                // Kind 0 passes a fixed 7 to updateChangedFlags, while the other kinds pass 1; no
                // captured changed value is used.
                int updated = ComposeChangedFlags.updateChangedFlags(7);
                String label = (String) target;
                boolean enabled = flagA;
                boolean mandate = flagB;
                SheetContentKt.sheetContent(label, enabled, mandate, composer, updated);
                break;
            }
            case 1: {
                int updated = ComposeChangedFlags.updateChangedFlags(1);
                boolean enabled = flagA;
                boolean mandate = flagB;
                Callback payCallback = (Callback) target;
                ResourcesKt.actionRow(enabled, mandate, payCallback, composer, updated);
                break;
            }
            default: {
                int updated = ComposeChangedFlags.updateChangedFlags(1);
                CardInput input = (CardInput) target;
                boolean enabled = flagA;
                boolean mandate = flagB;
                CardInputForm.content(input, enabled, mandate, composer, updated);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
