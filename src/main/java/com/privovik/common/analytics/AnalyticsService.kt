package com.privovik.common.analytics

/**
 * A sink for analytics events and the properties attached to them.
 */
interface AnalyticsService {

    fun trackEvent(name: String, properties: Map<String, Any?> = emptyMap())

    fun trackScreenView(screenName: String)

    /**
     * Properties attached to every later event.
     */
    fun setCommonProperties(properties: Map<String, Any?>)

    fun setProperties(properties: Map<String, Any?>)

    fun setUserProperties(properties: Map<String, Any?>)

    fun setUserId(customerId: String?)

    /**
     * Forgets the user and the properties set for them, as on sign-out.
     */
    fun reset()
}
