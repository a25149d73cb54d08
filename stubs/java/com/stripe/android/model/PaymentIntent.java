// Stand-in for Stripe's PaymentIntent, with its payment method options as JSON (Stripe's SDK is not linked in this build).
package com.stripe.android.model;

public class PaymentIntent implements StripeIntent {
  public String H0;
}
