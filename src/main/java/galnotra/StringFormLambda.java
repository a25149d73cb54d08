/*
 * Defers a text composable that takes a string and a Modifier, choosing
 * BankFormComposables.formTextField for caseIndex 0 and ListRenderer.renderText for any other
 * value.
 */
package galnotra;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import lists.ListRenderer;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormComposables;
import functions.BinaryFunction;
import ui.Modifier;
import core.Unit;

public final class StringFormLambda implements BinaryFunction {
    public final int caseIndex;
    public final String text;
    public final Modifier onValue;

    public StringFormLambda(String text, Modifier onValue, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.onValue = onValue;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both casts run before the switch, so a non-Composer first argument or a non-Number
        // second argument fails in either case.
        Composer composer = (Composer) o;

        ((Number) o1).intValue();

        switch (caseIndex) {
            case 0: {
                // No flag word is captured, so each branch uses a fixed constant: 49 here and 1 in
                // the default branch, both passed through updateChangedFlags.
                int changedBits = ComposeChangedFlags.updateChangedFlags(49);
                BankFormComposables.formTextField(text, onValue, composer, changedBits);
                return Unit.INSTANCE;
            }

            default: {
                int changedBits = ComposeChangedFlags.updateChangedFlags(1);
                ListRenderer.renderText(text, onValue, composer, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}
