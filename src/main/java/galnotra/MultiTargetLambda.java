/*
 * Wraps six different three-argument composables behind one two-argument function that receives a
 * Composer. The single constructor takes caseIndex from the caller along with three untyped
 * values, so the caller must pass objects whose types match what that case casts them to. invoke
 * selects the renderer by caseIndex, sets the lowest bit of changedBits before updateChangedFlags,
 * and returns Unit.INSTANCE.
 */
package galnotra;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.paymentsheet.ui2.ErrorSection;
import app.paymentsheet.ui2.ListSection;
import app.paymentsheet.ui2.SheetChromeSlot;
import app.paymentsheet.ui2.SpacerSection;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import choices.ItemRenderer;
import values.ValueHolder;
import paymentform.PaymentFormState;
import functions.BinaryFunction;
import functions.Callback;
import ui.FormCallback;
import ui.Modifier;
import textfields.TextFieldRenderer;
import ui.compose.lambdas.FormElement;
import kotlin.jvm.functions.Function1;
import lists.ListRenderer;
import core.Unit;

public final class MultiTargetLambda implements BinaryFunction {
    // Selects which composable this lambda forwards to.
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedBits;

    /**
     * No check ties caseIndex to the argument types; passing a String as first with caseIndex 2
     * only fails, with ClassCastException, once invoke runs.
     */
    public MultiTargetLambda(Object first, Object second, Object third, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.changedBits = changedBits;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The Composer is cast before the switch, so every branch, including the default, needs a
        // Composer as the first argument.
        Composer composer = (Composer)o;

        switch (caseIndex) {
            case 0:
                ((Integer) o1).getClass();

                // For example, new MultiTargetLambda(state, section, modifier, 6, 0) reaches this
                // call with updateChangedFlags(7).
                BankFormComposables.paymentFormScreen(
                    (PaymentFormState) first,
                    (SectionState) second,
                    (Modifier) third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;

            case 1:
                ((Integer) o1).getClass();

                TextFieldRenderer.render(
                    (String) first,
                    (String)second,
                    (FormCallback) third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;

            case 2:
                ((Integer) o1).getClass();

                ItemRenderer.render(
                    (FormElement) first,
                    (Callback) second,
                    (Function1)third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;

            case 3:
                ((Integer) o1).getClass();

                ListRenderer.render(
                    (ListSection) first,
                    (Function1)second,
                    (Modifier) third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;

            case 4:
                ((Integer) o1).getClass();

                SpacerSection.render(
                    (String) first,
                    (Callback) second,
                    (Modifier) third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;

            // caseIndex 5 and any other value outside 0 to 4, including negatives, render
            // ErrorSection.
            default:
                ((Integer) o1).intValue();

                ErrorSection.render(
                    (SheetChromeSlot) first,
                    (ValueHolder) second,
                    (Modifier)third,
                    composer,
                    ComposeChangedFlags.updateChangedFlags(changedBits | 1)
                );
                return Unit.INSTANCE;
        }
    }
}
