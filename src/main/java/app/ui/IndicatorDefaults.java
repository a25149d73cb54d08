/*
 * Exposes a shared PointerIcon built from the fixed type code 1008.
 */
package app.ui;

import pointer.PointerIcon;
import pointer.PointerIcons;

public abstract class IndicatorDefaults {
    public static final PointerIcon ICON;

    static {
        PointerIcon defaultIcon = PointerIcons.DEFAULT;
        ICON = new PointerIcon(1008);
    }
}
