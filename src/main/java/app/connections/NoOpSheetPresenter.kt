package app.connections

import com.stripe.android.financialconnections.FinancialConnectionsSheet

/**
 * The factory returns this when the sheet class can't be loaded. Every session it receives is
 * discarded.
 */
internal class NoOpSheetPresenter : SessionContextListener {
    override fun onSessionReady(
        financialConnectionsSessionClientSecret: String,
        publishableKey: String,
        customerId: String?,
        context: FinancialConnectionsSheet.ElementsSessionContext?
    ) {
        // No-op; used when the Financial Connections SDK is not available.
    }
}
