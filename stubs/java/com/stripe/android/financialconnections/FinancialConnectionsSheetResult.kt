// Stand-in for Stripe's FinancialConnectionsSheetResult (Stripe's SDK is not linked in this build).
package com.stripe.android.financialconnections

class FinancialConnectionsSheetResult
