/*
 * Builds a table at class load from PaymentMethod.Type ordinals that maps Card to 1, SepaDebit to
 * 2 and USBankAccount to 3, leaving every other type at 0. A NoSuchFieldError for a missing
 * constant is caught so loading continues.
 */
package app.paymentsheet.ui2;

import com.stripe.android.model.PaymentMethod;

public abstract class PaymentMethodTypeMapping {
   public static final int[] $SwitchMap$com$stripe$android$model$PaymentMethod$Type;

   static {
      int[] typeMap = new int[PaymentMethod.Type.values().length];
      try {
         typeMap[PaymentMethod.Type.Card.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         typeMap[PaymentMethod.Type.SepaDebit.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         typeMap[PaymentMethod.Type.USBankAccount.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$stripe$android$model$PaymentMethod$Type = typeMap;
   }
}
