/*
 * Exposes the injected aggregator under the plain AnalyticsService type, returning it as is, so
 * callers of this interface reach the aggregator directly.
 */
package com.privovik.squire.android.app.di.providers

import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.AnalyticsService
import javax.inject.Inject
import javax.inject.Provider

class AnalyticsServiceProvider @Inject constructor(
    private val analyticsAggregatorService: AnalyticsAggregatorService
) : Provider<AnalyticsService> {
    override fun get(): AnalyticsService {
        return analyticsAggregatorService
    }
}
