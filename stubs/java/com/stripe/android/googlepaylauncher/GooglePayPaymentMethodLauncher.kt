// Stand-in for Stripe's GooglePayPaymentMethodLauncher and its Config (Stripe's SDK is not linked in this build).
package com.stripe.android.googlepaylauncher

class GooglePayPaymentMethodLauncher {
    class Config(val X: Any?)
}
