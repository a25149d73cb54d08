// Stand-in for Stripe's FinancialConnectionsSheetLauncher (Stripe's SDK is not linked in this build).
package com.stripe.android.financialconnections.launcher

import com.stripe.android.financialconnections.FinancialConnectionsSheet

interface FinancialConnectionsSheetLauncher {
    fun present(
        configuration: FinancialConnectionsSheet.Configuration,
        elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?,
    )
}
