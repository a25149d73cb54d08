/*
 * Holds the arguments for one of three button-style composables and replays them when invoked with
 * a composer, with caseId choosing the target. The first constructor takes caseId from its last
 * argument: 0 selects ErrorSection.primaryButton and 1 selects ErrorSection.secondaryButton, and
 * both are fed the same fields. The second constructor fixes caseId at 2 and reuses the untyped
 * onClick and colors fields to hold the text String and the Callback for
 * LinkFieldsRenderer.render.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import modifier.Modifier;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import app.paymentsheet.ui.LinkFieldsRenderer;
import kotlin.jvm.functions.Function1;
import core.Unit;

public final class ButtonLambda2 implements BinaryFunction {
    public final int caseId;
    public final float elevation;
    public final boolean enabled;
    public final boolean isPrimary;
    /**
     * Holds a Function1 for cases 0 and 1 but the text String for case 2, so reading it needs the
     * cast that matches caseId.
     */
    public final Object onClick;
    /**
     * Holds a Modifier for cases 0 and 1 and a Callback for case 2.
     */
    public final Object colors;
    public final int flags;

    public ButtonLambda2(float elevation, boolean enabled, boolean isPrimary, Function1 onClick, Modifier colors, int flags, int label) {
        caseId = label;
        this.elevation = elevation;
        this.enabled = enabled;
        this.isPrimary = isPrimary;
        this.onClick = onClick;
        this.colors = colors;
        this.flags = flags;
    }

    public ButtonLambda2(String text, boolean enabled, boolean isPrimary, float elevation, Callback onClick, int flags) {
        caseId = 2;
        this.onClick = text;
        this.enabled = enabled;
        this.isPrimary = isPrimary;
        this.elevation = elevation;
        this.colors = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                // ORing with 1 sets the lowest bit, so captured flags of 6 become 7 before
                // updateChangedFlags sees them.
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                Function1 localOnClick = (Function1) onClick;
                Modifier localColors = (Modifier) colors;
                ErrorSection.primaryButton(elevation, enabled, isPrimary, localOnClick, localColors, composer, changedA);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) value0;
                ((Integer) value1).getClass();
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                Function1 localOnClick = (Function1) onClick;
                Modifier localColors = (Modifier) colors;
                ErrorSection.secondaryButton(elevation, enabled, isPrimary, localOnClick, localColors, composer, changedA);
                return Unit.INSTANCE;
            }
            // Any caseId other than 0 or 1 lands here and casts onClick to String, which throws
            // ClassCastException if the first constructor was given such a caseId.
            default: { // case 2
                Composer composer = (Composer) value0;
                ((Integer) value1).intValue();
                int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
                LinkFieldsRenderer.render((String) onClick, enabled, isPrimary, elevation, (Callback) colors, composer, changedA);
                return Unit.INSTANCE;
            }
        }
    }
}
