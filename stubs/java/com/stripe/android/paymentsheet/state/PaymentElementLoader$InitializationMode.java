// Stand-in for Stripe's PaymentElementLoader.InitializationMode, as the code names it (Stripe's SDK is not linked in this build).
package com.stripe.android.paymentsheet.state;

import com.stripe.android.paymentsheet.PaymentSheet$IntentConfiguration;

public abstract class PaymentElementLoader$InitializationMode {
  public static class DeferredIntent extends PaymentElementLoader$InitializationMode {
    public PaymentSheet$IntentConfiguration X;
  }

  public static class PaymentIntent extends PaymentElementLoader$InitializationMode {
  }
}
