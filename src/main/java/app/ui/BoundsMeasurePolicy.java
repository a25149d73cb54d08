/*
 * Measure policy that sizes and places each child from a list of bounds that a callback supplies
 * at measure time. Bounds entry i drives child i: its floored width and height go into the
 * constraints the child is measured in, and its rounded left and top become the child's offset.
 * The resulting placeable and offset pairs go to BoundsPlacement. The layout itself always takes
 * the maximum width and height of the incoming constraints.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import base.Pair;
import collections.EmptyMap;
import constraintsbuilder.ConstraintsFactory;
import functions.Callback;
import geometry.LayoutBounds;
import layoutnodes.Measurable;
import layoutnodes.MeasurePolicy;
import layoutnodes.MeasureResult;
import layoutnodes.MeasureScope;
import layoutnodes.Placeable;
import mathutil.FloatToIntRounder;
import offsets.IntOffsets;
import units.Constraints;
import units.PixelOffset;

public final class BoundsMeasurePolicy implements MeasurePolicy {
    public final Callback boundsProvider;

    public BoundsMeasurePolicy(Callback boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    @Override
    public final MeasureResult measure(MeasureScope layoutScope, List list, long constraints) {
        // The callback is read on every measure pass, so new bounds apply at the next layout. If
        // it returns null, no child is measured and zipped stays null.
        List boundsVal = (List)boundsProvider.invoke();
        ArrayList zipped = null;
        if (boundsVal != null) {
            int size = boundsVal.size();
            zipped = new ArrayList<>(size);

            int count = boundsVal.size();
            for (int i = 0; i < count; i++) {
                // Bounds and children are matched by index, so the measurables list must be at
                // least as long as the bounds list.
                LayoutBounds bounds = (LayoutBounds) boundsVal.get(i);
                Pair pair;
                if (bounds != null) {
                    // Example: bounds 120.7 wide and 40.2 tall give w = 120 and h = 40.
                    int w = (int) (float) Math.floor(bounds.width());
                    int h = (int) (float) Math.floor(bounds.height());
                    Placeable placeable = ((Measurable) list.get(i)).measureIn(ConstraintsFactory.create(w, h, 5));
                    // Left and top are rounded rather than floored, then packed into one long for
                    // the offset.
                    long offset = IntOffsets.pack(FloatToIntRounder.round(bounds.left), FloatToIntRounder.round(bounds.top));
                    PixelOffset position = new PixelOffset(offset);
                    pair = new Pair(placeable, position);
                } else {
                    // A null bounds entry skips its child completely: the child is neither
                    // measured nor placed.
                    pair = null;
                }

                if (pair != null) {
                    zipped.add(pair);
                }
            }
        }

        int w = Constraints.maxWidth(constraints);
        int h = Constraints.maxHeight(constraints);
        var c = new BoundsPlacement(zipped);
        return layoutScope.layout(w, h, EmptyMap.INSTANCE, c);
    }
}
