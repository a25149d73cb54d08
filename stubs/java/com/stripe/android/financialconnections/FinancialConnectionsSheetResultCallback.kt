// Stand-in for Stripe's FinancialConnectionsSheetResultCallback (Stripe's SDK is not linked in this build).
package com.stripe.android.financialconnections

fun interface FinancialConnectionsSheetResultCallback {
    fun onFinancialConnectionsSheetResult(result: FinancialConnectionsSheetResult)
}
