/*
 * Packs the arguments of one of three form-field composables into a two-argument function, so the
 * call can be replayed later with a fresh Composer. Each constructor fixes caseIndex and the types
 * of the shared fields. invoke switches on caseIndex, casts the fields back to the types that
 * constructor took, and forwards them with the Composer and a reworked flag word. It then returns
 * Unit.INSTANCE.
 */
package galnotra;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import com.stripe.android.uicore.elements.ElementSpec;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import functions.BinaryFunction;
import ui.FormCallback;
import ui.Modifier;
import address.AddressRenderer;
import ui.dropdown.FieldCallbacks;
import ui.dropdown.FieldRenderer;
import core.Unit;

public final class AddressFieldLambda implements BinaryFunction {
    // Selects which composable this lambda forwards to.
    public final int caseIndex;
    /**
     * Holds an ElementSpec, a String or a FieldCallbacks.Listener, depending on the constructor;
     * if the cast in invoke does not match, it throws ClassCastException.
     */
    public final Object field;
    public final Modifier onAction;
    public final boolean flag;
    public final int changedBits;
    public final int changedBitsTwo;

    /**
     * Case 0. In the call, changedBits travels as a plain argument and changedBitsTwo is the word
     * that gets flagged.
     */
    public AddressFieldLambda(boolean flag, ElementSpec field, int changedBits, Modifier onAction, int changedBitsTwo) {
        this.caseIndex = 0;
        this.flag = flag;
        this.field = field;
        this.changedBits = changedBits;
        this.onAction = onAction;
        this.changedBitsTwo = changedBitsTwo;
    }

    public AddressFieldLambda(String field, FormCallback onAction, boolean flag, int changedBits, int changedBitsTwo) {
        this.caseIndex = 1;
        this.field = field;
        this.onAction = onAction;
        this.flag = flag;
        this.changedBits = changedBits;
        this.changedBitsTwo = changedBitsTwo;
    }

    public AddressFieldLambda(FieldCallbacks.Listener field, boolean flag, Modifier onAction, int changedBits, int changedBitsTwo) {
        super();
        this.caseIndex = 2;
        this.field = field;
        this.flag = flag;
        this.onAction = onAction;
        this.changedBits = changedBits;
        this.changedBitsTwo = changedBitsTwo;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer)o;
        ((Number) o1).intValue();

        switch (caseIndex) {
            case 0: {
                // The two flag words swap roles compared with cases 1 and 2: here changedBitsTwo
                // gets its lowest bit set (4 becomes 5) before updateChangedFlags.
                BankFormComposables.sectionField(
                        flag,
                        (ElementSpec) field,
                        changedBits,
                        onAction,
                        composer,
                        ComposeChangedFlags.updateChangedFlags(changedBitsTwo | 1)
                );

                return Unit.INSTANCE;
            }

            case 1: {
                AddressRenderer.render(
                        (String) field,
                        (FormCallback)onAction,
                        flag,
                        composer,
                        ComposeChangedFlags.updateChangedFlags(changedBits | 1),
                        changedBitsTwo
                );

                return Unit.INSTANCE;
            }

            // Every caseIndex other than 0 and 1 lands here, but only the third constructor sets
            // the value 2 that this branch expects.
            default: {
                FieldRenderer.renderListener(
                        (FieldCallbacks.Listener) field,
                        flag,
                        onAction,
                        composer,
                        ComposeChangedFlags.updateChangedFlags(changedBits | 1),
                        changedBitsTwo
                );

                return Unit.INSTANCE;
            }
        }
    }
}
