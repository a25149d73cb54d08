// Stand-in for Stripe's FinancialConnectionsSheet (Stripe's SDK is not linked in this build).
package com.stripe.android.financialconnections

class FinancialConnectionsSheet {
    class ElementsSessionContext

    class Configuration(
        val financialConnectionsSessionClientSecret: String,
        val publishableKey: String,
        val stripeAccountId: String?,
    )
}
