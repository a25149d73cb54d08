/*
 * Replays one call to CardFieldsKt.section with a captured title, subtitle, modifier, content
 * block, enabled flag and text style, passing the composer given to invoke and returning
 * UnitResult.INSTANCE.
 */
package app.paymentsheet.ui2;

import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import graphics.ColorState;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import text.TextStyle;

public final class SectionLambda2 implements BinaryFunction {
   public final String title;
   public final String subtitle;
   public final Modifier modifier;
   public final ColorState contentBlock;
   public final boolean isEnabled;
   public final TextStyle style;
   public final int changed;
   public final int flags;

   public SectionLambda2(String title, String subtitle, Modifier modifier, ColorState contentBlock, boolean isEnabled, TextStyle style, int changed, int flags) {
      this.title = title;
      this.subtitle = subtitle;
      this.modifier = modifier;
      this.contentBlock = contentBlock;
      this.isEnabled = isEnabled;
      this.style = style;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      // Only changed is updated, with bit 0 forced on, so 2 becomes 3; flags goes through
      // untouched as the last argument.
      int updated = ComposeChangedFlags.update(this.changed | 1);
      CardFieldsKt.section(this.title, this.subtitle, this.modifier, this.contentBlock, this.isEnabled, this.style, composer, updated, this.flags);
      return UnitResult.INSTANCE;
   }
}
