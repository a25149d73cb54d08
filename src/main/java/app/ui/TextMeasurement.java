/*
 * Measures text size for a style. measure lays out a paragraph and packs its maximum intrinsic
 * width and its height, each rounded up, into one long. measureDefault applies this to a fixed
 * placeholder made by repeating H, with units set to 1.
 */
package app.ui;

import constraintsbuilder.ConstraintsFactory;
import fonts.FontResolver;
import packing.LongPacking;
import strings.StringUtils;
import textlayout.Paragraph;
import textlayout.Paragraphs;
import textlayout.TextStyle;
import units.DensityScope;

public abstract class TextMeasurement {
    public static final String PLACEHOLDER = StringUtils.repeat(10, "H");

    // Lays out the text without constraints and packs its rounded-up width and height into one long.
    public static final long measure(TextStyle value, DensityScope density, FontResolver resolver, String text, int units) {
        final Paragraph paragraph = Paragraphs.create(text, value, ConstraintsFactory.create(0, 0, 15), density, resolver, units, 64);
        return LongPacking.packInts(SizeRounding.roundUp(paragraph.intrinsics.getMaxWidth()), SizeRounding.roundUp(paragraph.height()));
    }

    /**
     * TextRequest's constructor calls this, so every new request costs one paragraph layout.
     */
    public static long measureDefault(TextStyle value, DensityScope density, FontResolver resolver) {
        return TextMeasurement.measure(value, density, resolver, PLACEHOLDER, 1);
    }
}
