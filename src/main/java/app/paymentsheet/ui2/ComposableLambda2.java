/*
 * Replays one of two composable calls with a captured modifier. Kind 0 calls
 * PreviewModifiers.render and any other kind calls DialogUtils.dialog, each with the composer
 * supplied to invoke.
 */
package app.paymentsheet.ui2;

import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.payment.DialogUtils;

public final class ComposableLambda2 implements BinaryFunction {
   public final int kind;
   public final Modifier modifier;

   public ComposableLambda2(Modifier modifier, int flags, int changed) {
      // kind comes from the third constructor argument, so callers pass 0 there to reach
      // PreviewModifiers.render.
      this.kind = changed;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int selected = this.kind;
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      switch (selected) {
         case 0: {
            // Both branches pass ComposeChangedFlags.update(1), a constant mask that does not
            // depend on any captured state.
            int updated = ComposeChangedFlags.update(1);
            PreviewModifiers.render(this.modifier, composer, updated);
            return UnitResult.INSTANCE;
         }
         default: {
            int updated = ComposeChangedFlags.update(1);
            DialogUtils.dialog(this.modifier, composer, updated);
            return UnitResult.INSTANCE;
         }
      }
   }
}
