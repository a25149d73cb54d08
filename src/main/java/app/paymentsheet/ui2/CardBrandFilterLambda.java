/*
 * Captures an item, a row, two callbacks, a spacing, a modifier, a card brand filter and a changed
 * mask. On each invoke it replays one call to d_2.l with them plus the composer passed in, and
 * returns UnitResult.INSTANCE.
 */
package app.paymentsheet.ui2;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentSheetCardBrandFilter;
import com.stripe.android.paymentsheet.ui.d_2;
import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import sheetitem.PaymentSheetItem;
import sheetitem.PaymentSheetRow;

public final class CardBrandFilterLambda implements BinaryFunction {
   public final PaymentSheetItem item;
   public final PaymentSheetRow row;
   public final Callback onClick;
   public final Callback onDismiss;
   public final float spacing;
   public final Modifier modifier;
   public final PaymentSheetCardBrandFilter cardBrandFilter;
   public final int changed;

   public CardBrandFilterLambda(PaymentSheetItem item, PaymentSheetRow row, Callback onClick, Callback onDismiss, float spacing, Modifier modifier, PaymentSheetCardBrandFilter cardBrandFilter, int changed) {
      this.item = item;
      this.row = row;
      this.onClick = onClick;
      this.onDismiss = onDismiss;
      this.spacing = spacing;
      this.modifier = modifier;
      this.cardBrandFilter = cardBrandFilter;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      // Forces bit 0 on in the captured mask before updating it; for example, changed 0 becomes 1
      // and changed 6 becomes 7.
      int updated = ComposeChangedFlags.update(this.changed | 1);
      d_2.l(this.item, this.row, this.onClick, this.onDismiss, this.spacing, this.modifier, this.cardBrandFilter, composer, updated);
      return UnitResult.INSTANCE;
   }
}
