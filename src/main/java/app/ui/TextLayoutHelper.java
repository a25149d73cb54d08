/*
 * Maps packed-long pointer positions between two layout coordinate sets and a TextLayout.
 * translateFromStart asks the start layout to position a point relative to the end layout, and
 * translateFromEnd does the reverse. coerceToBounds clamps a point to the start layout's box as
 * measured from the end layout. offsetForPosition and isWithinLine chain these steps: clamp
 * (optionally), translate, then query the text layout.
 */
package app.ui;

import geometry.LayoutBounds;
import geometry.Offsets;
import layoutnodes.LayoutCoordinates;
import packing.LongPacking;
import textlayout.TextLayout;

public final class TextLayoutHelper {
    public final TextLayout textLayout;
    public LayoutCoordinates startLayout;
    public LayoutCoordinates endLayout;

    public TextLayoutHelper(TextLayout textLayout) {
        this.textLayout = textLayout;
    }

    // Clamps the point into the bounds of the start layout as seen from the end layout.
    public final long coerceToBounds(long point) {
        LayoutBounds bounds = null;
        LayoutCoordinates start = startLayout;

        // A missing start, a detached start, an attached start with no end layout and a null
        // boundsOf result all end up at LayoutBounds.EMPTY.
        if (start != null) {
            if (start.isAttached()) {
                LayoutCoordinates end = endLayout;
                if (end != null) {
                    bounds = end.boundsOf(start, true);
                }
            } else {
                LayoutBounds.Companion.getClass();
                bounds = LayoutBounds.EMPTY;
            }
            if (bounds == null) {
                LayoutBounds.Companion.getClass();
                bounds = LayoutBounds.EMPTY;
            }
        } else {
            LayoutBounds.Companion.getClass();
            bounds = LayoutBounds.EMPTY;
        }

        float x = Offsets.getX(point);
        // Each axis is clamped separately. Example: with bounds 0..100 wide, x = 130 becomes 100,
        // x = -5 becomes 0, and values in between are kept.
        float bound = (x < bounds.left) ? bounds.left : (x > bounds.right) ? bounds.right : x;

        float y = Offsets.getY(point);
        float boundY = (y < bounds.top) ? bounds.top : (y > bounds.bottom) ? bounds.bottom : y;
        return LongPacking.packFloats(bound, boundY);
    }
    /**
     * isCoerceable decides whether the point is first pulled onto the start bounds before
     * translation, so a point outside the text can still be mapped.
     */
    public final int offsetForPosition(long point, boolean isCoerceable) {
        long pos = translateFromStart(isCoerceable ? coerceToBounds(point) : point);
        return textLayout.getOffsetForPosition(pos);
    }
    /**
     * Always clamps first, then finds the line at the point's y and tests x against that line's
     * left and right edges inclusively. Example: a line spanning 0..80 accepts x = 80 but not
     * 80.5.
     */
    public final boolean isWithinLine(long point) {
        long pos = translateFromStart(coerceToBounds(point));
        float y = Offsets.getY(pos);
        int line = textLayout.getLineForY(y);
        return (Offsets.getX(pos) >= textLayout.getLineLeft(line)
                && Offsets.getX(pos) <= textLayout.getLineRight(line));
    }
    /**
     * If either layout is missing or detached, the point is returned unchanged, so callers get an
     * untranslated point rather than an error.
     */
    public final long translateFromStart(long point) {
        LayoutCoordinates start = startLayout;
        if (start != null) {
            if (!start.isAttached()) {
                start = null;
            }
            if (start != null) {
                LayoutCoordinates end = endLayout;
                if (end != null) {
                    if (!end.isAttached()) {
                        end = null;
                    }
                    if (end != null) {
                        return start.positionOf(end, point);
                    }
                }
            }
        }
        return point;
    }

    /**
     * Mirror of translateFromStart with the roles swapped: the end layout positions the point
     * relative to the start layout, with the same unchanged fallback.
     */
    public final long translateFromEnd(long point) {
        LayoutCoordinates start = startLayout;
        if (start != null) {
            if (!start.isAttached()) {
                start = null;
            }
            if (start != null) {
                LayoutCoordinates end = endLayout;
                if (end != null) {
                    if (!end.isAttached()) {
                        end = null;
                    }
                    if (end != null) {
                        return end.positionOf(start, point);
                    }
                }
            }
        }
        return point;
    }
}
