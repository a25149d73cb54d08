/*
 * Captures insets, a top flag, a width and a height, and replays them into
 * ErrorSection.flowSection when invoked with a composer, with changed flags seeded from 1.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import flow.FlowSnapshot;
import core.Unit;

public final class SectionLambda3 implements BinaryFunction {
    public final FlowSnapshot insets;
    public final boolean isTop;
    public final int width;
    public final int height;

    public SectionLambda3(FlowSnapshot insets, boolean isTop, int width, int height, int flags) {
        this.insets = insets;
        this.isTop = isTop;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        int changedA = ComposeChangedFlags.updateChangedFlags(1);
        FlowSnapshot localInsets = this.insets;
        int localWidth = this.width;
        int localHeight = this.height;
        ErrorSection.flowSection(localInsets, isTop, localWidth, localHeight, composer, changedA);
        return Unit.INSTANCE;
    }
}
