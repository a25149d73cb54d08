/*
 * Replays one ExecutorUtil.sheetRow call with values captured at construction: three booleans, a
 * click callback, a form payload, a modifier and a content block. It adds the composer passed to
 * invoke and returns UnitResult.INSTANCE.
 */
package app.paymentsheet.ui2;

import compose.Modifier;
import core.UnitResult;
import forms.FormDefaults;
import forms.FormPayload;
import forms.FormStyle;
import functions.BinaryFunction;
import functions.Callback;
import graphics.ColorState;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import util.ExecutorUtil;

public final class SheetLambda implements BinaryFunction {
   public final boolean isExpanded;
   public final boolean showTitle;
   public final boolean isActive;
   public final Callback onClick;
   public final FormPayload state;
   public final Modifier modifier;
   public final ColorState content;
   public final int changed;

   public SheetLambda(boolean isExpanded, boolean showTitle, boolean isActive, Callback onClick, FormPayload state, Modifier modifier, ColorState content, int changed) {
      FormStyle style = FormDefaults.STYLE;
      this.isExpanded = isExpanded;
      this.showTitle = showTitle;
      this.isActive = isActive;
      this.onClick = onClick;
      this.state = state;
      this.modifier = modifier;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      // Bit 0 of the captured changed is set before update, so 0 becomes 1 and 4 becomes 5.
      int updated = ComposeChangedFlags.update(this.changed | 1);
      FormStyle style = FormDefaults.STYLE;
      ExecutorUtil.sheetRow(
         this.isExpanded, this.showTitle, this.isActive, this.onClick, this.state, this.modifier, this.content, composer, updated
      );
      return UnitResult.INSTANCE;
   }
}
