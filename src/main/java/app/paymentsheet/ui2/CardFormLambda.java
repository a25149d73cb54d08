/*
 * Bundles the arguments for one of three composable calls and replays that call when invoked with
 * a composer. kind is set by the constructor used. Kind 0 forwards a card, card details, a brand
 * filter and callbacks to CardFieldsKt.cardForm. Kind 1 forwards a form payload, an appearance and
 * a row style to CheckmarkRows.row. Kind 2 forwards four strings, an enabled flag and two
 * callbacks to ThemeUtils.alertDialog. The fields are typed Object so each kind can store its own
 * types under the same names, and invoke casts them back per branch.
 */
package app.paymentsheet.ui2;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.PaymentSheet;
import compose.Modifier;
import core.UnitResult;
import embedded.CheckmarkRows;
import forms.Appearance;
import forms.FormPayload;
import functions.BinaryFunction;
import functions.Callback;
import graphics.ColorState;
import kotlin.jvm.functions.Function1;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import theme.ThemeUtils;

public final class CardFormLambda implements BinaryFunction {
   /**
    * Set to 0, 1 or 2 in constructor order; the default branch handles 2.
    */
   public final int kind;
   /**
    * Holds a PaymentMethod.Card for kind 0, a FormPayload for kind 1 and a String for kind 2. The
    * field names describe only kind 0.
    */
   public final Object card;
   public final Object formState;
   public final Object cardBrandFilter;
   public final boolean enabled;
   public final int flags;
   public final Object onSelected;
   public final Object onChange;
   public final Object onDismiss;

   /**
    * Kind 0: flags keeps the int passed in and is forwarded unchanged to cardForm as an ordinary
    * argument.
    */
   public CardFormLambda(PaymentMethod.Card card, CardDetails formState, CardBrandFilter cardBrandFilter, boolean enabled, int flags, Callback onSelected, Function1 onChange, Callback onDismiss, int defaults) {
      this.kind = 0;
      this.card = card;
      this.formState = formState;
      this.cardBrandFilter = cardBrandFilter;
      this.enabled = enabled;
      this.flags = flags;
      this.onSelected = onSelected;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
   }

   /**
    * Kind 1: the Modifier is stored in onSelected, the row style in onDismiss and the second
    * ColorState in onChange. invoke casts each back from those fields.
    */
   public CardFormLambda(boolean enabled, FormPayload card, Appearance formState, ColorState cardBrandFilter, Modifier onSelected, PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark onDismiss, ColorState onChange, int flags) {
      this.kind = 1;
      this.enabled = enabled;
      this.card = card;
      this.formState = formState;
      this.cardBrandFilter = cardBrandFilter;
      this.onSelected = onSelected;
      this.onDismiss = onDismiss;
      this.onChange = onChange;
      this.flags = flags;
   }

   /**
    * Kind 2: the four strings go to card, formState, cardBrandFilter and onChange, in the same
    * order invoke passes them to alertDialog.
    */
   public CardFormLambda(String card, String formState, String cardBrandFilter, String onChange, boolean enabled, Callback onSelected, Callback onDismiss, int flags) {
      this.kind = 2;
      this.card = card;
      this.formState = formState;
      this.cardBrandFilter = cardBrandFilter;
      this.onChange = onChange;
      this.enabled = enabled;
      this.onSelected = onSelected;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // kind selects which composable the captured arguments are forwarded to
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // The mask passed on comes from the constant 9, not from a captured field, because
            // flags is already passed as its own argument.
            CardFieldsKt.cardForm((PaymentMethod.Card)this.card, (CardDetails)this.formState, (CardBrandFilter)this.cardBrandFilter, this.enabled, this.flags, (Callback)this.onSelected, (Function1)this.onChange, (Callback)this.onDismiss, composer, ComposeChangedFlags.update(9));
            return UnitResult.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // Here flags serves as the changed mask: bit 0 is set before
            // ComposeChangedFlags.update, so flags 8 becomes 9.
            CheckmarkRows.row(
               this.enabled,
               (FormPayload)this.card,
               (Appearance)this.formState,
               (ColorState)this.cardBrandFilter,
               (Modifier)this.onSelected,
               (PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark)this.onDismiss,
               (ColorState)this.onChange,
               composer,
               ComposeChangedFlags.update(this.flags | 1)
            );
            return UnitResult.INSTANCE;
         }
         default: {
            Composer composer = (Composer)p1;
            ((Integer)p2).intValue();
            // Reached for kind 2, the only other value a constructor sets. onSelected and
            // onDismiss are cast to Callback here.
            ThemeUtils.alertDialog(
               (String)this.card,
               (String)this.formState,
               (String)this.cardBrandFilter,
               (String)this.onChange,
               this.enabled,
               (Callback)this.onSelected,
               (Callback)this.onDismiss,
               composer,
               ComposeChangedFlags.update(this.flags | 1)
            );
            return UnitResult.INSTANCE;
         }
      }
   }
}
