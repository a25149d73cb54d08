/*
 * Shared layout constants: a Modifier built once by c_2.a from FormCallback.INSTANCE with 48
 * passed twice, two spacing floats, and a constraints value created from four zeros.
 */
package app.ui2;

import app.layout.Constraints;
import app.modifier.FormCallback;
import app.modifier.Modifier;

public abstract class SheetDefaults {

  public static final Modifier DEFAULT_PADDING;
  static {
    float y = 48;
    DEFAULT_PADDING = androidx.compose.foundation.layout.c_2.a(FormCallback.INSTANCE, y, y);
  }

  /** Standard larger spacing component. */
  public static final float SPACING_LARGE = 16;

  /** Standard smaller spacing component. */
  public static final float SPACING_SMALL = 12;

  public static final long ZERO_CONSTRAINTS = Constraints.create(0, 0, 0, 0);
}
