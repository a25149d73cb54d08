/*
 * Once a session is ready, presents a Financial Connections sheet through the supplied launcher.
 * It builds the sheet configuration from the client secret, the publishable key and the optional
 * customer id, and passes the elements session context through unchanged.
 */
package app.connections

import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetLauncher

class SheetPresenter(
    private val launcher: FinancialConnectionsSheetLauncher,
) : SessionContextListener {

    override fun onSessionReady(
        financialConnectionsSessionClientSecret: String,
        publishableKey: String,
        customerId: String?,
        context: FinancialConnectionsSheet.ElementsSessionContext?
    ) {
        launcher.present(
            configuration = FinancialConnectionsSheet.Configuration(
                financialConnectionsSessionClientSecret,
                publishableKey,
                customerId
            ),
            elementsSessionContext = context,
        )
    }
}
