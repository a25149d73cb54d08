/*
 * Holds two fixed spacing floats, set at class load: spacingSmall 12 and spacingMedium 16.
 */
package app.paymentsheet.ui2;

import units.DpValue;
import units.DpValueCompanion;

public abstract class SpacingDimens {
   public static final float spacingMedium;
   public static final float spacingSmall;

   static {
      DpValueCompanion companion = DpValue.Companion;
      spacingSmall = 12;
      spacingMedium = 16;
   }
}
