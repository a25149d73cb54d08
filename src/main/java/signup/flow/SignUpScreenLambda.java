/*
 * Re-runs one of three composables with stored arguments and a recomputed changed mask when
 * Compose calls it with a Composer and an Integer. Variant 0 calls Delay.signUpScreen, 1 calls
 * PanelContent.show, and any other value calls ContentSection.show; the slot names do not match
 * what each variant stores, so the casts in invoke decide the types.
 */
package signup.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import colors.ColorState;

import com.stripe.android.uicore.elements.PhoneNumberController;

import ui.dropdown.FieldValue;

import forms.FormEntry;
import forms.FormModel;

import interop.ContentSection;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import panels.PanelContent;
import panels.PanelState;

import screens.Delay;

import ui.Modifier;

public final class SignUpScreenLambda implements Function2 {
   // Selects which composable is re-invoked.
   public final int variant;
   public final Object $primaryConfiguration;
   public final Object $secondaryConfiguration;
   public final Object $savedStateHandle;
   public final Function0 $onInteracted;
   public final Object $state;
   public final int $flags;

   /**
    * General constructor: the caller picks variant, and the arguments land in primary, secondary,
    * savedStateHandle, onInteracted and state in that order, so they must already have the types
    * the chosen case casts to.
    */
   public SignUpScreenLambda(Object second, Object third, Object secondary, Function0 finished, Function configuration, int flags, int variant) {
      this.variant = variant;
      this.$primaryConfiguration = second;
      this.$secondaryConfiguration = third;
      this.$savedStateHandle = secondary;
      this.$onInteracted = finished;
      this.$state = configuration;
      this.$flags = flags;
   }

   @Override
   public final Object invoke(Object x, Object y) {
      switch (this.variant) {
         case 0: {
            Composer composer = (Composer)x;
            ((Integer)y).intValue();
            // Delay.signUpScreen takes the PhoneNumberController from $savedStateHandle between
            // the two FieldValue slots, so argument order differs from slot order.
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
            Delay.signUpScreen((FieldValue)this.$primaryConfiguration, (PhoneNumberController)this.$savedStateHandle, (FieldValue)this.$secondaryConfiguration, (SignUpState)this.$state, this.$onInteracted, composer, changed);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)x;
            ((Integer)y).getClass();
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
            Function0 onInteracted = this.$onInteracted;
            Function0 state = (Function0)this.$state;
            // Here $secondaryConfiguration and $savedStateHandle carry Function1 values and $state
            // a Function0.
            PanelContent.show((PanelState)this.$primaryConfiguration, (Function1)this.$secondaryConfiguration, (Function1)this.$savedStateHandle, onInteracted, state, composer, changed);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)x;
            ((Integer)y).getClass();
            // As in each case, the stored flags with the lowest bit set go through
            // updateChangedFlags.
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
            Modifier modifier = (Modifier)this.$savedStateHandle;
            ColorState state = (ColorState)this.$state;
            ContentSection.show((FormModel)this.$primaryConfiguration, (FormEntry)this.$secondaryConfiguration, modifier, this.$onInteracted, state, composer, changed);
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Fixes variant 0 and stores each argument in the slot the signUpScreen case reads, so its
    * casts match the declared parameter types.
    */
   public SignUpScreenLambda(FieldValue primaryConfiguration, PhoneNumberController savedStateHandle, FieldValue secondaryConfiguration, SignUpState state, Function0 onInteracted, int flags) {
      this.variant = 0;
      this.$primaryConfiguration = primaryConfiguration;
      this.$savedStateHandle = savedStateHandle;
      this.$secondaryConfiguration = secondaryConfiguration;
      this.$state = state;
      this.$onInteracted = onInteracted;
      this.$flags = flags;
   }
}
