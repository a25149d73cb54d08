// Stand-in for Stripe's payments module that provides its logger (Stripe's SDK is not linked in this build).
package payments

import android.content.Context
import app.logging.backend.LogBackend
import reporting.ErrorReporter

class PaymentsModule {
    fun provideStripeLogger(appContext: Context, logger: LogBackend, errorReporter: ErrorReporter): Any = logger
}
