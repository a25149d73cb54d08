/*
 * Hands each call to the services in list order. Tracked events also reach every loggable as a
 * text line. The user id, and its clearing on reset, also reach every identifier.
 */
package com.privovik.common.analytics

/**
 * Passes every call on to each sink; identifiers learn only the user id, loggables get a line for
 * each event.
 */
class AnalyticsAggregator(
    private val services: List<AnalyticsService>,
    private val identifiers: List<UserIdentifier>,
    private val loggables: List<AnalyticsLoggable>,
) : AnalyticsAggregatorService {

    override fun trackEvent(name: String, properties: Map<String, Any?>) {
        services.forEach { it.trackEvent(name, properties) }
        // For name "login" and properties {method=email}, each loggable gets "Event: login
        // {method=email}".
        loggables.forEach { it.log("Event: $name $properties") }
    }

    override fun trackScreenView(screenName: String) {
        services.forEach { it.trackScreenView(screenName) }
    }

    override fun setCommonProperties(properties: Map<String, Any?>) {
        services.forEach { it.setCommonProperties(properties) }
    }

    override fun setProperties(properties: Map<String, Any?>) {
        services.forEach { it.setProperties(properties) }
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        services.forEach { it.setUserProperties(properties) }
    }

    override fun setUserId(customerId: String?) {
        services.forEach { it.setUserId(customerId) }
        identifiers.forEach { it.identify(customerId) }
    }

    override fun reset() {
        services.forEach { it.reset() }
        // Identifiers are cleared by identifying nobody.
        identifiers.forEach { it.identify(null) }
    }
}
