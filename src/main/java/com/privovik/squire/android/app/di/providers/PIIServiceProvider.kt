/*
 * Returns the injected aggregator itself as the PIIService, with no wrapping, so PII calls go to
 * the aggregator directly.
 */
package com.privovik.squire.android.app.di.providers

import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.common.analytics.PIIService
import javax.inject.Inject
import javax.inject.Provider

class PIIServiceProvider @Inject constructor(
    private val analyticsAggregatorService: AnalyticsAggregatorService
) : Provider<PIIService> {
    override fun get(): PIIService {
        return analyticsAggregatorService
    }
}
