/*
 * Packs one restartable composable call into a two-argument function. It captures a kind number,
 * three untyped arguments, a boolean and a changed mask. invoke casts its first argument to C0.n_2
 * and calls the composable that kind selects, casting arg0..arg2 back in that composable's own
 * parameter order. The three typed constructors fix kind at 0, 1 or 2 and store their values in
 * the slots those branches read; kinds 3 to 6 can only be reached through the general constructor.
 * The second invoke argument is never read.
 */
package ui.compose.lambdas;

import com.stripe.android.uicore.elements.IdentifierSpec;

import dropdown.DropdownKt;

import fields.FieldKt;

import interop.InteropFields;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mapping.ExceptionMapper;

import payment.PaymentElementState;
import payment.PaymentSectionKt;
import payment.PaymentSectionState;

import sections.SectionRenderer;

import specs.DropdownSpec;
import ui.dropdown.FieldSpecList;

/**
 * Restartable composable call; {@code kind} selects which composable is invoked
 * with the captured arguments.
 */
public final class ComposeCallback implements Function2 {

    /**
     * Selects the invoke branch: 0 to 5 each have their own case, and 6 or any other value falls
     * to the default InteropFields branch.
     */
    public final int kind;
    public final boolean isExpanded;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Mask from the caller; each branch ORs in 1 before passing it through C0.A_2.J, so a captured
     * 4 goes in as 5 and a captured 5 stays 5.
     */
    public final int changed;

    /**
     * General form used for kinds 3 to 6, where arg0..arg2 must match the casts of the chosen
     * branch or invoke throws ClassCastException.
     */
    public ComposeCallback(int changed, int kind, Object arg0, Object arg1, Object arg2, boolean isExpanded) {
        this.kind = kind;
        this.isExpanded = isExpanded;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    public ComposeCallback(String label, boolean expanded, Function0 onLabelChange, O0.j_2 lambdaMaker, int changed) {
        kind = 0;
        this.isExpanded = expanded;
        this.arg0 = label;
        this.arg1 = onLabelChange;
        this.arg2 = lambdaMaker;
        this.changed = changed;
    }

    /**
     * Arguments are stored out of parameter order: the modifier goes to arg2 and the bank name to
     * arg0, matching how case 1 reads them back.
     */
    public ComposeCallback(O0.m_2 modifier, boolean expanded, String bankName, Function0 onBankAccountSelected, int changed) {
        kind = 1;
        this.isExpanded = expanded;
        this.arg0 = bankName;
        this.arg1 = onBankAccountSelected;
        this.arg2 = modifier;
        this.changed = changed;
    }

    public ComposeCallback(String bankName, String accountId, boolean expanded, String display, int changed) {
        kind = 2;
        this.isExpanded = expanded;
        this.arg0 = bankName;
        this.arg1 = accountId;
        this.arg2 = display;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts happen only here, so a wrong argument type for the stored kind shows up at
        // invoke, not at construction.
        switch (kind) {
            case 0: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                // Kind 0 puts the label, callback and O0.j_2 value back into the order
                // PreviewContent.content takes them.
                PreviewContent.content((String) arg0, isExpanded, (Function0) arg1, (O0.j_2) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                FieldKt.field((O0.m_2) arg2, isExpanded, (String) arg0, (Function0) arg1, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                SectionRenderer.render((String) arg0, (String) arg1, isExpanded, (String) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 3: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                ExceptionMapper.map(isExpanded, (PaymentElementState) arg0, (IdentifierSpec) arg1, (O0.m_2) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 4: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                PaymentSectionKt.paymentSection(isExpanded, (PaymentSectionState) arg0, (Set) arg1, (IdentifierSpec) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 5: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                DropdownKt.dropdownField(isExpanded, (FieldSpecList) arg0, (Set) arg1, (IdentifierSpec) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                C0.n_2 composer = (C0.n_2) p1;
                int updatedChanged = C0.A_2.J(changed | 1);
                InteropFields.interopField(isExpanded, (DropdownSpec) arg0, (Set) arg1, (IdentifierSpec) arg2, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
