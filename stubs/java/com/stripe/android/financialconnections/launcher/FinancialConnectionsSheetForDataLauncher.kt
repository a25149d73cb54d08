// Stand-in for Stripe's launcher of the bank account sheet (Stripe's SDK is not linked; payment services can't be had, so it opens nothing).
package com.stripe.android.financialconnections.launcher

import androidx.activity.ComponentActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback

class FinancialConnectionsSheetForDataLauncher(
    val activity: ComponentActivity,
    val callback: FinancialConnectionsSheetResultCallback,
) : FinancialConnectionsSheetLauncher {
    override fun present(
        configuration: FinancialConnectionsSheet.Configuration,
        elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?,
    ) {
    }
}
