/*
 * Mutable bundle of the text, font resolver, layout spec, style and density for a measurement. The
 * constructor measures the placeholder text at once and stores the packed size in measuredWidth,
 * and later field changes do not update it.
 */
package app.ui;

import fonts.FontResolver;
import textlayout.TextStyle;
import units.DensityScope;
import units.LayoutSpec;

public final class TextRequest {
    public Object text;
    public FontResolver resolver;
    public LayoutSpec constraints;
    public TextStyle textStyle;
    public DensityScope density;
    public long measuredWidth;

    public TextRequest(LayoutSpec constraints, DensityScope density, FontResolver resolver, TextStyle textStyle, Object text) {
        this.text = text;
        this.resolver = resolver;
        this.constraints = constraints;
        this.textStyle = textStyle;
        this.density = density;
        this.measuredWidth = TextMeasurement.measureDefault(textStyle, density, resolver);
    }
}
