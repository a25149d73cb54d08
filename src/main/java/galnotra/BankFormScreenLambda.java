/*
 * Captures the full argument list of BankFormComposables.bankFormScreen, so the screen can be
 * redrawn later from a two-argument function that supplies only the Composer. invoke passes the
 * fourteen captured values back in the order the constructor received them, then the Composer and
 * two flag words, and returns Unit.INSTANCE.
 */
package galnotra;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.uicore.elements.ElementSpec;
import com.stripe.android.uicore.elements.IdentifierSpec;
import paymentform.PaymentFormState;
import functions.BinaryFunction;
import functions.Callback;
import ui.Modifier;
import app.payment.FormSettings;
import ui.dropdown.FieldSpecList;
import ui.dropdown.FieldState;
import ui.dropdown.FormController;
import core.Unit;

public final class BankFormScreenLambda implements BinaryFunction {
    public final BankFormScreenState state;
    public final PaymentFormState callbacks;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final FieldState firstState;
    public final FieldState secondState;
    public final ElementSpec modifier;
    public final FieldSpecList controller;
    public final IdentifierSpec identifier;
    public final FormController fieldSpec;
    public final FormSettings formValues;
    public final Modifier onAction;
    public final Callback onChange;
    public final int changedBits;
    public final int changedBitsTwo;

    /**
     * Parameter order must match both the field assignments and the call in invoke. Swapping two
     * values of the same type, such as firstState and secondState or the three booleans, still
     * compiles but feeds the wrong argument.
     */
    public BankFormScreenLambda(
            BankFormScreenState state,
            PaymentFormState callbacks,
            boolean flagOne,
            boolean flagTwo,
            boolean flagThree,
            FieldState firstState,
            FieldState secondState,
            ElementSpec modifier,
            FieldSpecList controller,
            IdentifierSpec identifier,
            FormController fieldSpec,
            FormSettings formValues,
            Modifier onAction,
            Callback onChange,
            int changedBits,
            int changedBitsTwo
    ) {
        this.state = state;
        this.callbacks = callbacks;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.firstState = firstState;
        this.secondState = secondState;
        this.modifier = modifier;
        this.controller = controller;
        this.identifier = identifier;
        this.fieldSpec = fieldSpec;
        this.formValues = formValues;
        this.onAction = onAction;
        this.onChange = onChange;
        this.changedBits = changedBits;
        this.changedBitsTwo = changedBitsTwo;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;

        ((Number) o1).intValue();

        // Only the first flag word gets its lowest bit set before updateChangedFlags;
        // changedBitsTwo goes through updateChangedFlags unchanged. With 2 and 2, the call
        // receives updateChangedFlags(3) and updateChangedFlags(2).
        BankFormComposables.bankFormScreen(
                state,
                callbacks,
                flagOne,
                flagTwo,
                flagThree,
                firstState,
                secondState,
                modifier,
                controller,
                identifier,
                fieldSpec,
                formValues,
                onAction,
                onChange,
                composer,
                ComposeChangedFlags.updateChangedFlags(changedBits | 1),
                ComposeChangedFlags.updateChangedFlags(changedBitsTwo)
        );

        return Unit.INSTANCE;
    }
}
