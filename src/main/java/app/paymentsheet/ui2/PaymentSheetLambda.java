/*
 * Captures the arguments of one call to d_2.d: a section, title, item, row, subtitle, state,
 * callback, modifier and changed mask. It replays that call each time it is invoked with a
 * composer and returns UnitResult.INSTANCE.
 */
package app.paymentsheet.ui2;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.paymentsheet.ui.d_2;
import compose.Modifier;
import core.UnitResult;
import functions.BinaryFunction;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import sheetcallback.PaymentSheetCallback;
import sheetitem.PaymentSheetItem;
import sheetitem.PaymentSheetRow;
import sheetsection.PaymentSheetSection;
import sheetstate.PaymentSheetState;

public final class PaymentSheetLambda implements BinaryFunction {
   public final PaymentSheetSection section;
   public final ResolvableString title;
   public final PaymentSheetItem item;
   public final PaymentSheetRow row;
   public final ResolvableString subtitle;
   public final PaymentSheetState state;
   public final PaymentSheetCallback callback;
   public final Modifier modifier;
   public final int changed;

   public PaymentSheetLambda(PaymentSheetSection section, ResolvableString title, PaymentSheetItem item, PaymentSheetRow row, ResolvableString subtitle, PaymentSheetState state, PaymentSheetCallback callback, Modifier modifier, int changed) {
      this.section = section;
      this.title = title;
      this.item = item;
      this.row = row;
      this.subtitle = subtitle;
      this.state = state;
      this.callback = callback;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      // The mask passed on is the captured changed with bit 0 set, so 8 becomes 9, run through
      // ComposeChangedFlags.update.
      int updated = ComposeChangedFlags.update(this.changed | 1);
      d_2.d(this.section, this.title, this.item, this.row, this.subtitle, this.state, this.callback, this.modifier, composer, updated);
      return UnitResult.INSTANCE;
   }
}
