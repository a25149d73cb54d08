/*
 * One invocable holding five possible composable calls, chosen by kind when invoked with a
 * composer. flag is passed in every case, while target, data and callback are untyped and change
 * meaning with kind, so each branch casts them back. The SectionStyle constructor sets kind 2, the
 * FormState constructor sets kind 4, and the general constructor accepts any kind, which must
 * match the object types it is given. Kinds 0 through 3 each have their own branch, while 4 and
 * every other value reach the form section.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import state.ContentState;
import composition.ColorState;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import com.stripe.android.paymentsheet.ui.d_2;
import kotlin.jvm.functions.Function1;
import layout.LayoutState;
import forms.FormState;
import forms.FormSection;
import modifier.Modifier;
import core.Unit;

public final class SwitchableContentLambda implements BinaryFunction {
   /**
    * Types of target, data and callback by kind: 0 is ContentState, LayoutState and ColorState; 1
    * is String, PaymentItem and Callback; 2 is SectionStyle, Callback and String; 3 is Integer,
    * Integer and Modifier; any other kind is FormState, Function1 and Function1.
    */
   public final int kind;
   public final boolean flag;
   public final Object target;
   public final Object data;
   public final Object callback;

   public SwitchableContentLambda(boolean flag, SectionStyle target, Callback data, String callback, int s) {
      kind = 2;
      this.flag = flag;
      this.target = target;
      this.data = data;
      this.callback = callback;
   }

   public SwitchableContentLambda(FormState target, boolean flag, Function1 data, Function1 callback, int s) {
      kind = 4;
      this.target = target;
      this.flag = flag;
      this.data = data;
      this.callback = callback;
   }

   public SwitchableContentLambda(int changedA, int kind, Object target, Object data, Object callback, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.data = data;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value0, Object value1) {
      switch(kind) {
      case 0: {
         Composer composer = (Composer)value0;
         ((Integer)value1).getClass();
         // Only this branch seeds the changed flags with the fixed value 3073 instead of 1.
         int changedA = ComposeChangedFlags.updateChangedFlags(3073);
         ColorState colorState = (ColorState)callback;
         d_2.e((ContentState)target, (LayoutState)data, flag, colorState, composer, changedA);
         break;
      }
      case 1: {
         Composer composer = (Composer)value0;
         ((Integer)value1).getClass();
         int changedA = ComposeChangedFlags.updateChangedFlags(1);
         boolean z = flag;
         Callback cb = (Callback)callback;
         PaymentItemRow.row((String)target, (PaymentItem)data, z, cb, composer, changedA);
         break;
      }
      case 2: {
         Composer composer = (Composer)value0;
         ((Integer)value1).getClass();
         int changedA = ComposeChangedFlags.updateChangedFlags(1);
         SectionStyle style = (SectionStyle)target;
         // In kind 2, data holds the Callback and callback holds the label String.
         Callback data = (Callback)this.data;
         String label = (String)this.callback;
         SpacerSection.switchableContent(flag, style, data, label, composer, changedA);
         break;
      }
      case 3: {
         Composer composer = (Composer)value0;
         ((Integer)value1).getClass();
         int changedA = ComposeChangedFlags.updateChangedFlags(1);
         boolean z = flag;
         Modifier modifier = (Modifier)callback;
         // Both Integers are passed boxed, so a null in either one reaches CardFields.fields as
         // null.
         CardFields.fields((Integer)target, (Integer)data, z, modifier, composer, changedA);
         break;
      }
      // Also reached by any kind above 4 or below 0; a target that is not a FormState then throws
      // on the cast.
      default: {
         Composer composer = (Composer)value0;
         ((Integer)value1).getClass();
         int changedA = ComposeChangedFlags.updateChangedFlags(1);
         Function1 data = (Function1)this.data;
         Function1 callback = (Function1)this.callback;
         FormSection.formSection((FormState)target, flag, data, callback, composer, changedA);
      }
      }

      return Unit.INSTANCE;
   }
}
