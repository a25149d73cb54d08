/*
 * Composes the body of a card brand chooser. When showList is true, it filters the card's brands
 * through the brand filter and passes them, with the card details and three callbacks, to
 * BrandSelector.render. Otherwise it shows CardPlaceholderKt.placeholder with center alignment.
 * Each branch runs in its own replace group, and the whole body is skipped when the int argument
 * and the composer allow it.
 */
package app.paymentsheet.ui2;

import brandselect.BrandSelector;
import com.stripe.android.CardBrandFilter;
import com.stripe.android.model.PaymentMethod;
import compose.Alignments;
import compose.FormCallback;
import core.UnitResult;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import lambdas.ComposerState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PaymentMethodContent implements BinaryFunction {
   public final boolean showList;
   public final CardDetails state;
   public final PaymentMethod.Card card;
   public final CardBrandFilter cardBrandFilter;
   public final Callback onSelected;
   public final Function1 onChange;
   public final Callback onDismiss;
   public final int flags;

   public PaymentMethodContent(boolean showList, CardDetails state, PaymentMethod.Card card, CardBrandFilter cardBrandFilter, Callback onSelected, Function1 onChange, Callback onDismiss, int flags) {
      this.showList = showList;
      this.state = state;
      this.card = card;
      this.cardBrandFilter = cardBrandFilter;
      this.onSelected = onSelected;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Composer composer = (Composer)p1;
      // Renders unless the low two bits of the int are 2 and the composer is skipping. For
      // example, 2 with a skipping composer goes to skipToGroupEnd, while 3 always renders.
      if ((((Number)p2).intValue() & 3) != 2 || !((ComposerState)composer).isSkipping()) {
         ComposeTheme theme = ComposeDefaults.DEFAULT;
         if (this.showList) {
            ComposerState composerState = (ComposerState)composer;
            // Each branch opens a group with its own key and closes it with endGroup before
            // leaving, so every start is paired with an end.
            composerState.startReplaceGroup(564408606);
            // The brand list passed to the selector is computed on every render from the captured
            // card and filter.
            List brands = CardBrands.filterBrands(this.card, this.cardBrandFilter);
            BrandSelector.render(this.state, brands, this.onSelected, this.onChange, this.onDismiss, composerState, 0);
            composerState.endGroup(false);
         } else {
            ComposerState composerState = (ComposerState)composer;
            composerState.startReplaceGroup(564818705);
            // flags is passed as the placeholder's first argument, and the remaining arguments are
            // fixed.
            CardPlaceholderKt.placeholder(this.flags, null, Alignments.center, FormCallback.INSTANCE, composerState, 3504);
            composerState.endGroup(false);
         }
      } else {
         ((ComposerState)composer).skipToGroupEnd();
      }

      return UnitResult.INSTANCE;
   }
}
