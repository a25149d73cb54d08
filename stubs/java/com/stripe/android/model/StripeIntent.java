// Stand-in for Stripe's StripeIntent (Stripe's SDK is not linked in this build).
package com.stripe.android.model;

public interface StripeIntent {
}
