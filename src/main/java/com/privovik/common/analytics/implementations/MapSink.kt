package com.privovik.common.analytics.implementations

import com.privovik.common.analytics.AnalyticsService

/**
 * Keeps the common and user properties that each sink merges into what it sends.
 */
abstract class MapSink : AnalyticsService {

    protected val commonProperties = mutableMapOf<String, Any?>()

    override fun setCommonProperties(properties: Map<String, Any?>) {
        commonProperties += properties
    }

    override fun setProperties(properties: Map<String, Any?>) {
        commonProperties += properties
    }

    override fun reset() {
        setUserId(null)
    }
}
