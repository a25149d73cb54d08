/*
 * A fixed table of nine consecutive integer constants, held in a static array.
 */
package app.ui.widgets;

public abstract class AttrIds {
    public static final int[] attrIds = {
        2130968710,
        2130968711,
        2130968712,
        2130968713,
        2130968714,
        2130968715,
        2130968716,
        2130968717,
        2130968718
    };
}
