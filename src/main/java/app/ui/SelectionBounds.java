/*
 * Computes a thin cursor rectangle for text offset n. It maps n through the offset mapping, takes
 * the layout's cursor rect (or an empty rect when there is no layout), and sets its width to the
 * border width in pixels.
 */
package app.ui;

import geometry.LayoutBounds;
import textinput.TransformedText;
import textlayout.TextLayout;
import units.DensityScope;

public abstract class SelectionBounds {
    public static final LayoutBounds bounds(DensityScope density, int n, TransformedText transformed, TextLayout layout, boolean bl, int n2) {
        LayoutBounds layoutBounds;

        if (layout != null) {
            layoutBounds = layout.getCursorRect(transformed.offsetMapping.toTransformed(n));
        } else {
            LayoutBounds.Companion.getClass();
            layoutBounds = LayoutBounds.EMPTY;
        }
        int f = density.roundToPx(BorderDefaults.width);
        // When bl is true, the rect is mirrored against n2. Example: left 10, width 3 px and n2 =
        // 100 give 87..90; with bl false the rect spans 10..13.
        float f3 = bl ? n2 - layoutBounds.left - f : layoutBounds.left;
        float f4 = bl ? n2 - layoutBounds.left : f + layoutBounds.left;
        float top = layoutBounds.top;
        return new LayoutBounds(f3, top, f4, layoutBounds.bottom);
    }
}
