/*
 * Builds presenters that open a Financial Connections sheet from a CollectBankAccountActivity.
 * create first checks at runtime that the sheet class can be loaded. If it cannot, create returns
 * a presenter that does nothing; otherwise it delegates to createForData, which wraps the Kotlin
 * callback in ResultCallbackAdapter. createForInstantDebits wraps an instant-debits launcher
 * configured by InstantDebitsConfig.
 */
package app.connections

import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForInstantDebitsLauncher
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import ud.InstantDebitsConfig

object FinancialConnectionsLauncherFactory {

    @JvmStatic
    fun create(
        activity: CollectBankAccountActivity,
        callback: (FinancialConnectionsSheetResult) -> Unit
    ): SessionContextListener {
        // Class.forName throws when the class is not on the classpath. Any exception here, not
        // only ClassNotFoundException, selects the no-op presenter.
        try {
            Class.forName("com.stripe.android.financialconnections.FinancialConnectionsSheet")
        } catch (e: Exception) {
            return NoOpSheetPresenter()
        }

        return createForData(
            activity = activity,
            callback = callback,
        )
    }

    @JvmStatic
    fun createForData(
        activity: CollectBankAccountActivity,
        callback: (FinancialConnectionsSheetResult) -> Unit,
    ): SheetPresenter {
        return SheetPresenter(
            FinancialConnectionsSheetForDataLauncher(activity, ResultCallbackAdapter(callback))
        )
    }

    /**
     * No result callback is taken here; the launcher receives only the activity and the config.
     */
    @JvmStatic
    fun createForInstantDebits(
        activity: CollectBankAccountActivity,
        config: InstantDebitsConfig,
    ): SheetPresenter {
        return SheetPresenter(
            FinancialConnectionsSheetForInstantDebitsLauncher(activity, config)
        )
    }
}
