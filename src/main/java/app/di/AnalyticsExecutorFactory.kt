/*
 * Forwards get straight to the wrapped provider, so each executor's scope and lifetime are
 * whatever that provider gives.
 */
package app.di

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import javax.inject.Provider

public class AnalyticsExecutorFactory(
    public val executorProvider: Provider<DefaultAnalyticsRequestExecutor>,
) : Provider<DefaultAnalyticsRequestExecutor> {
    override public fun get(): DefaultAnalyticsRequestExecutor = executorProvider.get()
}
