/*
 * Measure policy that ignores its children. It measures none of them and reports a layout as large
 * as the maximum width and height of the constraints, placed through the shared EmptyPlacement
 * block.
 */
package app.ui;

import java.util.List;

import collections.EmptyMap;
import layoutnodes.MeasurePolicy;
import layoutnodes.MeasureResult;
import layoutnodes.MeasureScope;
import units.Constraints;

public final class EmptyMeasurePolicy implements MeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();
    public static final EmptyPlacement layoutBlock = EmptyPlacement.INSTANCE;

    @Override
    public final MeasureResult measure(MeasureScope layoutScope, List list, long constraints) {
        int w = Constraints.maxWidth(constraints);
        int h = Constraints.maxHeight(constraints);
        return layoutScope.layout(w, h, EmptyMap.INSTANCE, layoutBlock);
    }
}
