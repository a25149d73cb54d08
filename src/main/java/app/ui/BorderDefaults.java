/*
 * Holds a shared Shape, built once by running ShapeBuilderBlock over a fresh ShapeSpec.Builder,
 * and a border width of 2 that SelectionBounds rounds to pixels.
 */
package app.ui;

import shapes.Shape;
import shapes.ShapeSpec;
import shapes.Shapes;
import units.DpCompanion;
import units.DpValue;

public abstract class BorderDefaults {
    public static final Shape shape;
    public static final float width;

    static {
        ShapeSpec.Builder builder = new ShapeSpec.Builder();
        ShapeBuilderBlock block = ShapeBuilderBlock.INSTANCE;
        block.invoke(builder);
        shape = Shapes.create(new ShapeSpec(builder));
        DpCompanion companion = DpValue.Companion;
        width = 2;
    }
}
