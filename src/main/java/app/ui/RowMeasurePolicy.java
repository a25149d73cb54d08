/*
 * Measure policy that measures every child, in list order, with the incoming constraints
 * unchanged, and hands the placeables to RowPlacement. The layout takes the maximum width and
 * height of the constraints. Since each child gets the full constraints, children are not shrunk
 * to share space.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import collections.EmptyMap;
import layoutnodes.Measurable;
import layoutnodes.MeasurePolicy;
import layoutnodes.MeasureResult;
import layoutnodes.MeasureScope;
import units.Constraints;

public final class RowMeasurePolicy implements MeasurePolicy {
    public static final RowMeasurePolicy INSTANCE = new RowMeasurePolicy();

    @Override
    public final MeasureResult measure(MeasureScope layoutScope, List list, long constraints) {
        ArrayList placeables = new ArrayList<>(list.size());
        int i = 0;

        for(int n = list.size(); i < n; ++i) {
            placeables.add(((Measurable)list.get(i)).measureIn(constraints));
        }
        int w = Constraints.maxWidth(constraints);
        int h = Constraints.maxHeight(constraints);
        RowPlacement placement = new RowPlacement(placeables);
        return layoutScope.layout(w, h, EmptyMap.INSTANCE, placement);
    }
}
