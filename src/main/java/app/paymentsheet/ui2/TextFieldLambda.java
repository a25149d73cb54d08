/*
 * Replays one ActionButtons.button call with a captured text, a long durationMillis, enabled and
 * isActive flags, a click callback and a test tag, plus the composer passed to invoke.
 */
package app.paymentsheet.ui2;

import buttons.ActionButtons;
import com.stripe.android.core.strings.IdentifierResolvableString;
import core.UnitResult;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

public final class TextFieldLambda implements BinaryFunction {
   public final IdentifierResolvableString text;
   public final long durationMillis;
   public final boolean enabled;
   public final boolean isActive;
   public final Callback onClick;
   public final String testTag;
   public final int changed;

   public TextFieldLambda(IdentifierResolvableString text, long durationMillis, boolean enabled, boolean isActive, Callback onClick, String testTag, int changed) {
      this.text = text;
      this.durationMillis = durationMillis;
      this.enabled = enabled;
      this.isActive = isActive;
      this.onClick = onClick;
      this.testTag = testTag;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      ((Integer)p2).intValue();
      // Bit 0 of changed is forced on before update, so 4 becomes 5 and 5 stays 5.
      int updated = ComposeChangedFlags.update(this.changed | 1);
      ActionButtons.button(this.text, this.durationMillis, this.enabled, this.isActive, this.onClick, this.testTag, composer, updated);
      return UnitResult.INSTANCE;
   }
}
