/*
 * On each get call, builds a new b_2 from an l made from the current logger and coroutine context.
 */
package app.di

import app.coroutine2.b_2
import gc.n_2
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import app.logging.backend.e_2
import xc.l

public class AnalyticsBindingsFactory(
    public val loggerProvider: Provider<e_2>,
    public val workContextProvider: Provider<CoroutineContext>,
) : Provider<b_2> {
    override public fun get(): b_2 {
        val logger = loggerProvider.get()
        val workContext = workContextProvider.get()
        val networkClient = l(workContext, logger = logger)
        // The other arguments are fixed, so only the provided values differ between calls.
        return b_2(networkClient, n_2.e, "AndroidBindings/21.3.0", null)
    }
}
