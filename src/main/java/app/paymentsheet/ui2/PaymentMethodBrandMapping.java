/*
 * Builds a lookup table at class load from PaymentMethod.Type ordinals to small case numbers: Card
 * maps to 1, SepaDebit to 2, USBankAccount to 3, and every other type to 0. A second table for
 * CardBrand ordinals, numbering Visa 1 through Unknown 9, is filled in the same block.
 */
package app.paymentsheet.ui2;

import brands.CardBrand;
import com.stripe.android.model.PaymentMethod;

public abstract class PaymentMethodBrandMapping {
   /**
    * Indexed by ordinal(). Looking up an unlisted type yields 0, the default value of a new int
    * array.
    */
   public static final int[] $SwitchMap$com$stripe$android$model$PaymentMethod$Type;

   static {
      int[] typeMap = new int[PaymentMethod.Type.values().length];
      // Catching NoSuchFieldError lets loading continue if a constant is missing from the enum at
      // runtime, and that slot then stays 0.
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
      // The brand table is filled here but never stored in a field.
      int[] brandMap = new int[CardBrand.values().length];
      try {
         brandMap[CardBrand.Visa.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.AmericanExpress.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.Discover.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.JCB.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.DinersClub.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.MasterCard.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.UnionPay.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.CartesBancaires.ordinal()] = 8;
      } catch (NoSuchFieldError ignored) {}
      try {
         brandMap[CardBrand.Unknown.ordinal()] = 9;
      } catch (NoSuchFieldError ignored) {}
   }
}
