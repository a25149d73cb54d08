// Stand-in for Stripe's DefaultPaymentsClientFactory (Stripe's SDK is not linked; Google Pay can't be had, so it makes no client).
package com.stripe.android.googlepaylauncher

import googlepay.PaymentsClientFactory

class DefaultPaymentsClientFactory : PaymentsClientFactory {
    fun a(environment: Any?): Any = Unit
}
