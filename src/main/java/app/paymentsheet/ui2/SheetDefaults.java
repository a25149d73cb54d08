/*
 * Holds one shared ColorState, built once at class load around DefaultContentLambda.INSTANCE.
 */
package app.paymentsheet.ui2;

import composition.ColorState;

public final class SheetDefaults {
   public static final SheetDefaults INSTANCE = new SheetDefaults();
   public static final ColorState defaultContent;

   static {
      DefaultContentLambda content = DefaultContentLambda.INSTANCE;
      defaultContent = new ColorState(2125430138, false, content);
   }
}
