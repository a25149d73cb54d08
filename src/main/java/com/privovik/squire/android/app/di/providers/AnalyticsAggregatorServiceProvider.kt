/*
 * Builds the aggregated analytics service, choosing its analytics sinks from build flags and the
 * current environment. Logcat output is included whenever logs are enabled. Firebase and Fullstory
 * are included only when crash tools are enabled and the environment is production, and Fullstory
 * is then also passed separately as a loggable.
 */
package com.privovik.squire.android.app.di.providers

import com.privovik.common.analytics.AnalyticsAggregator
import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.implementations.CrashlyticsIdentifier
import com.privovik.common.analytics.implementations.DatadogIdentifier
import com.privovik.common.analytics.implementations.FirebaseAnalytics
import com.privovik.common.analytics.implementations.FullstoryAnalytics
import com.privovik.common.analytics.implementations.LogcatAnalytics
import com.privovik.common.data.environment.Environment
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.squire.BuildConfig
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Provider

class AnalyticsAggregatorServiceProvider @Inject constructor(
    private val firebaseServicesHolder: FirebaseServicesHolder,
    private val environment: Environment,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val logcatAnalytics: LogcatAnalytics,
    private val fullstoryAnalytics: FullstoryAnalytics
) : Provider<AnalyticsAggregatorService> {
    override fun get(): AnalyticsAggregatorService {
        val analytics = mutableListOf<AnalyticsService>()
        // Holds the sinks passed to the aggregator as its third argument, and Fullstory is the
        // only one ever added here.
        val loggables = mutableListOf<FullstoryAnalytics>()

        if (BuildConfig.SHOW_LOGS) {
            Timber.i("Debug Analytics logger is: on because it's a non-release build")
            analytics.add(logcatAnalytics)
        }

        if (BuildConfig.ENABLE_CRASH_ANALYTIC_TOOLS && environment is Environment.Production) {
            analytics.add(firebaseAnalytics)
            analytics.add(fullstoryAnalytics)
            loggables.add(fullstoryAnalytics)
        }

        // The identifier list is built on every call whatever the flags, so Crashlytics and
        // Datadog identifiers are passed even when neither branch above ran and both sink lists
        // are empty.
        return AnalyticsAggregator(
            analytics,
            listOf(CrashlyticsIdentifier(firebaseServicesHolder.crashlytics.value), DatadogIdentifier()),
            loggables
        )
    }
}
