/*
 * Builds a logger when get is called. Each call asks the application context, log backend and
 * error reporter providers for a value, then passes all three to the payments module's
 * provideStripeLogger and returns its result as Any.
 */
package payments

import android.content.Context
import di.Factory2
import javax.inject.Provider
import app.logging.backend.LogBackend
import reporting.ErrorReporter

class ContextLoggerFactory(
    private val module: PaymentsModule,
    private val appContextProvider: Provider<@JvmSuppressWildcards Context>,
    private val loggerProvider: Provider<@JvmSuppressWildcards LogBackend>,
    private val errorReporterProvider: Provider<@JvmSuppressWildcards ErrorReporter>,
) : Factory2 {
    override fun get(): Any = module.provideStripeLogger(
        appContext = appContextProvider.get(),
        logger = loggerProvider.get(),
        errorReporter = errorReporterProvider.get(),
    )
}
