// Stand-in for Stripe's PaymentSelection (Stripe's SDK is not linked in this build).
package com.stripe.android.paymentsheet.model

class PaymentSelection
