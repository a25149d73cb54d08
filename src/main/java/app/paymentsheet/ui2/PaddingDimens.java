/*
 * Holds two fixed spacing values as floats, set once at class load: spacingLarge 20 and
 * spacingSmall 12.
 */
package app.paymentsheet.ui2;

import units.DpValue;
import units.DpValueCompanion;

public abstract class PaddingDimens {
   public static final float spacingLarge;
   public static final float spacingSmall;

   static {
      DpValueCompanion companion = DpValue.Companion;
      spacingLarge = 20;
      spacingSmall = 12;
   }
}
