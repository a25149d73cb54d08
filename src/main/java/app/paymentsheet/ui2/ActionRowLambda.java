/*
 * Captures the arguments of one action row and, when invoked with a composer, replays them into
 * SpacerSection.actionRow, so the same row can be composed again later with identical values.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import modifier.Modifier;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import core.Unit;

public final class ActionRowLambda implements BinaryFunction {
    public final boolean isEnabled;
    public final boolean isChecked;
    public final int value;
    public final String label;
    public final Callback onAction;
    public final Modifier colors;

    public ActionRowLambda(boolean isEnabled, boolean isChecked, int value, String label, Callback onAction, Modifier colors, int flags) {
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.value = value;
        this.label = label;
        this.onAction = onAction;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        // The changed flags are seeded with the constant 1, not with anything captured by the
        // constructor.
        int changedA = ComposeChangedFlags.updateChangedFlags(1);
        Callback localOnAction = this.onAction;
        Modifier localColors = this.colors;
        SpacerSection.actionRow(isEnabled, isChecked, value, label, localOnAction, localColors, composer, changedA);
        return Unit.INSTANCE;
    }
}
