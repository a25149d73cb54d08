/*
 * Defers one of three section composables behind a two-argument function that receives the
 * Composer when invoked. Three constructors each set caseIndex to 0, 1 or 2 and store their
 * arguments in the shared Object fields target and first to fourth. invoke picks the renderer by
 * caseIndex, casts those fields back to the types that constructor took, and returns
 * Unit.INSTANCE. Each branch sets the lowest bit of changedBits before running it through
 * updateChangedFlags.
 */
package galnotra;

import embedded.SectionRenderer;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentSheetCardBrandFilter;
import com.stripe.android.paymentsheet.PaymentSheet$Appearance;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.ui.PaymentSheetContent;
import com.stripe.android.paymentsheet.ui.SheetContext;
import styling.Appearance;
import styling.FormPayload;
import colors.ColorState;
import billing.BillingDetails;
import functions.BinaryFunction;
import functions.Callback;
import ui.FormCallback;
import ui.Modifier;
import app.payment.FormSettings;
import core.Unit;

public final class FormSectionLambda implements BinaryFunction {
    /**
     * target, first, second, third and fourth change type with caseIndex; target, for example, is
     * a Modifier in case 0 but a SheetContext in case 1. The casts in invoke are only correct for
     * the constructor that set caseIndex.
     */
    public final Object target;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Callback action;
    public final int changedBits;
    // Selects which composable this lambda forwards to.
    public final int caseIndex;

    /**
     * Case 0, for BankFormComposables.bankFormSection; the parameters arrive in the order that
     * call uses them.
     */
    public FormSectionLambda(Modifier target, boolean flagOne, boolean flagTwo, String first, String second, BankFormScreenState.FieldType third, FormSettings fourth, Callback action, int changedBits) {
        this.caseIndex = 0;
        this.target = target;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.action = action;
        this.changedBits = changedBits;
    }

    /**
     * Case 1, for PaymentSheetContent.render. Here first and second come before flagTwo, matching
     * the order of that call rather than the field order.
     */
    public FormSectionLambda(SheetContext target, boolean flagOne, BillingDetails first, GooglePayJsonFactory.BillingAddressParameters second, boolean flagTwo, Callback action, FormCallback third, PaymentSheetCardBrandFilter fourth, int changedBits) {
        super();
        this.caseIndex = 1;
        this.target = target;
        this.flagOne = flagOne;
        this.first = first;
        this.second = second;
        this.flagTwo = flagTwo;
        this.action = action;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    /**
     * Case 2, for SectionRenderer.render, where target comes after action instead of first.
     */
    public FormSectionLambda(boolean flagOne, boolean flagTwo, FormPayload first, Appearance second, Callback action, Modifier target, PaymentSheet$Appearance.Embedded.RowStyle.FlatWithRadio third, ColorState fourth, int changedBits) {
        super();
        this.caseIndex = 2;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.first = first;
        this.second = second;
        this.action = action;
        this.target = target;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (caseIndex) {
            // The second argument is not read in this branch or in the default one.
            case 0: {
                Composer composer = (Composer)o;
                BankFormComposables.bankFormSection((Modifier) target, (boolean) flagOne, (boolean) flagTwo, (String) first, (String)second, (BankFormScreenState.FieldType)third, (FormSettings) fourth, action, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)o;
                ((Integer) o1).getClass();
                PaymentSheetContent.render((SheetContext) target, (boolean) flagOne, (BillingDetails) first, (GooglePayJsonFactory.BillingAddressParameters) second, (boolean) flagTwo, (Callback) action, (FormCallback)third, (PaymentSheetCardBrandFilter) fourth, composer, ComposeChangedFlags.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)o;

                // The (boolean) casts on flagOne and flagTwo have no effect, since those fields
                // are already declared boolean.
                SectionRenderer.render(
                    (boolean) flagOne,
                    (boolean) flagTwo,
                    (FormPayload) first,
                    (Appearance) second,
                    action,
                    (Modifier) target,
                    (PaymentSheet$Appearance.Embedded.RowStyle.FlatWithRadio)third,
                    (ColorState) fourth,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(this.changedBits | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }
}
