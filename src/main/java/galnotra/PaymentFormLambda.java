/*
 * Defers one of three composables, either the payment form content or one of two Link form
 * renderers, behind a two-argument function that supplies the Composer. Each constructor sets kind
 * to 0, 1 or 2 and fills the same eleven fields in the order its target call expects. invoke casts
 * the shared fields back by kind, adds the lowest bit to changedBits before updateChangedFlags,
 * and returns Unit.INSTANCE. The second argument of invoke is never read.
 */
package galnotra;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.paymentsheet.ui.LinkFieldsRenderer;
import signup.flow.LinkMessage;
import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import com.stripe.android.uicore.elements.ElementSpec;
import com.stripe.android.uicore.elements.IdentifierSpec;
import linkforms.LinkFormRenderer;
import paymentform.PaymentFormState;
import functions.BinaryFunction;
import ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import ui.dropdown.FieldSpecList;
import ui.dropdown.FieldState;
import ui.dropdown.FieldValue;
import ui.dropdown.FieldsHolder;
import ui.dropdown.FormAction;
import ui.dropdown.FormController;
import core.Unit;

public final class PaymentFormLambda implements BinaryFunction {
    public final Object first;
    public final Object second;
    /**
     * The only captured object whose type is the same for every kind, so invoke passes it without
     * a cast.
     */
    public final ElementSpec modifier;
    /**
     * Declared as FieldsHolder, yet holds a FieldState for kind 0, a FormAction for kind 1 and a
     * FieldValue for kind 2; invoke casts it back to match.
     */
    public final FieldsHolder third;
    public final boolean flagOne;
    public final Object fourth;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final Object fifth;
    public final Object sixth;
    public final int changedBits;
    // Selects which composable this lambda forwards to.
    public final int kind;

    /**
     * Kind 0, for BankFormComposables.paymentFormContent.
     */
    public PaymentFormLambda(boolean flagOne, PaymentFormState first, boolean flagTwo, boolean flagThree, FieldState second, FieldState third, ElementSpec modifier, FieldSpecList fourth, IdentifierSpec fifth, FormController sixth, int changedBits) {
        this.kind = 0;
        this.flagOne = flagOne;
        this.first = first;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.second = second;
        this.third = third;
        this.modifier = modifier;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedBits = changedBits;
    }

    /**
     * Kind 1, for LinkFieldsRenderer.render; the FocusRequester is the last value passed before
     * the Composer.
     */
    public PaymentFormLambda(boolean flagOne, boolean flagTwo, LinkMessage first, boolean flagThree, ErrorMessage second, FormAction third, FieldValue fourth, ElementSpec modifier, FieldValue fifth, FocusRequester sixth, int changedBits) {
        this.kind = 1;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.first = first;
        this.flagThree = flagThree;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.modifier = modifier;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedBits = changedBits;
    }

    /**
     * Kind 2 takes the same kinds of values as kind 1 in another order, for
     * LinkFormRenderer.render, with a Modifier in place of the FocusRequester. second and third
     * are both FieldValue, so swapping them compiles silently.
     */
    public PaymentFormLambda(FormAction first, FieldValue second, ElementSpec modifier, FieldValue third, boolean flagOne, LinkMessage fourth, boolean flagTwo, boolean flagThree, ErrorMessage fifth, Modifier sixth, int changedBits) {
        super();
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.third = third;
        this.flagOne = flagOne;
        this.fourth = fourth;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer)o;
                BankFormComposables.paymentFormContent(flagOne, (PaymentFormState) first, flagTwo, flagThree, (FieldState) second, (FieldState)third, modifier, (FieldSpecList) fourth, (IdentifierSpec) fifth, (FormController) sixth, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)o;
                LinkFieldsRenderer.render(flagOne, flagTwo, (LinkMessage) first, flagThree, (ErrorMessage) second, (FormAction) third, (FieldValue) fourth, modifier, (FieldValue) fifth, (FocusRequester) sixth, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here; only the third constructor sets 2.
            default: {
                Composer composer = (Composer)o;

                LinkFormRenderer.render(
                    (FormAction)first,
                    (FieldValue) second,
                    modifier,
                    (FieldValue) third,
                    flagOne,
                    (LinkMessage) fourth,
                    flagTwo,
                    flagThree,
                    (ErrorMessage) fifth,
                    (Modifier) sixth,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(this.changedBits | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
