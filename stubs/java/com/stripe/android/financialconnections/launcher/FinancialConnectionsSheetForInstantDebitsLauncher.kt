// Stand-in for Stripe's launcher of the instant debits sheet (Stripe's SDK is not linked; payment services can't be had, so it opens nothing).
package com.stripe.android.financialconnections.launcher

import androidx.activity.ComponentActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheet
import ud.InstantDebitsConfig

class FinancialConnectionsSheetForInstantDebitsLauncher(
    val activity: ComponentActivity,
    val config: InstantDebitsConfig,
) : FinancialConnectionsSheetLauncher {
    override fun present(
        configuration: FinancialConnectionsSheet.Configuration,
        elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?,
    ) {
    }
}
