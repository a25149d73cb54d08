// Stand-in for Stripe's PaymentSheet.IntentConfiguration, as the code names it (Stripe's SDK is not linked in this build).
package com.stripe.android.paymentsheet;

public class PaymentSheet$IntentConfiguration {
  public Mode X;
  public boolean o0;

  public static class Mode {
    public static class Payment extends Mode {
    }
  }
}
