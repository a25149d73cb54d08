/*
 * Re-runs one of three composables with stored arguments and a recomputed changed mask when
 * Compose calls it with a Composer and an Integer. Each constructor fixes variant and fills the
 * four shared slots, whose names do not match their contents: variant 0 calls Delay.formContent, 1
 * calls ListRenderer.render, and any other value calls RowContent.show.
 */
package signup.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import colors.ColorState;

import com.stripe.android.uicore.elements.PhoneNumberController;

import ui.dropdown.FieldValue;

import forms.FormModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lists.ListRenderer;

import rows.RowActions;
import rows.RowContent;
import rows.RowModel;
import rows.RowStyle;

import screens.Delay;

import ui.FormCallback;

public final class FormContentLambda implements Function2 {
   // Selects which composable is re-invoked.
   public final int variant;
   /**
    * Phone controller, form model or row model depending on variant; cast back to that type inside
    * invoke.
    */
   public final Object primaryConfiguration;
   public final Object secondaryConfiguration;
   /**
    * Holds a SignUpState for variant 0, a ColorState for 1 and RowActions otherwise.
    */
   public final Object savedStateHandle;
   /**
    * A Function0 for variants 0 and 1, but a ColorState for the row variant.
    */
   public final Function state;
   /**
    * Changed bits for variants 0 and 1; the row variant passes it on as its defaults argument
    * instead.
    */
   public final int flags;

   public FormContentLambda(PhoneNumberController primaryConfiguration, FieldValue secondaryConfiguration, SignUpState savedStateHandle, Function0 state, int flags) {
      this.variant = 0;
      this.primaryConfiguration = primaryConfiguration;
      this.secondaryConfiguration = secondaryConfiguration;
      this.savedStateHandle = savedStateHandle;
      this.state = state;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object x, Object y) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)x;
            ((Integer)y).getClass();
            // The Integer argument must be non-null, since the line above dereferences it; the
            // stored flags with the lowest bit set go through updateChangedFlags.
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SignUpState savedStateHandle = (SignUpState)this.savedStateHandle;
            Function0 state = (Function0)this.state;
            Delay.formContent((PhoneNumberController)this.primaryConfiguration, (FieldValue)this.secondaryConfiguration, savedStateHandle, state, composer, changed);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)x;
            ((Integer)y).getClass();
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ColorState savedStateHandle = (ColorState)this.savedStateHandle;
            ListRenderer.render((FormModel)this.primaryConfiguration, (FormCallback)this.secondaryConfiguration, (Function0)this.state, savedStateHandle, composer, changed);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)x;
            ((Integer)y).getClass();
            // Uses the fixed value 3073 rather than the stored flags.
            int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
            ColorState content = (ColorState)this.state;
            int defaults = this.flags;
            RowContent.show((RowModel)this.primaryConfiguration, (RowStyle)this.secondaryConfiguration, (RowActions)this.savedStateHandle, content, composer, changed, defaults);
            return Unit.INSTANCE;
         }
      }
   }

   public FormContentLambda(RowModel primaryConfiguration, RowStyle secondaryConfiguration, RowActions savedStateHandle, ColorState state, int changedFlags, int flags) {
      this.variant = 2;
      this.primaryConfiguration = primaryConfiguration;
      this.secondaryConfiguration = secondaryConfiguration;
      this.savedStateHandle = savedStateHandle;
      this.state = state;
      this.flags = flags;
   }

   /**
    * Unlike the first constructor, state receives the Function0 and savedStateHandle the
    * ColorState, matching the casts in case 1.
    */
   public FormContentLambda(FormModel primaryConfiguration, FormCallback secondaryConfiguration, Function0 state, ColorState savedStateHandle, int flags) {
      this.variant = 1;
      this.primaryConfiguration = primaryConfiguration;
      this.secondaryConfiguration = secondaryConfiguration;
      this.state = state;
      this.savedStateHandle = savedStateHandle;
      this.flags = flags;
   }
}
