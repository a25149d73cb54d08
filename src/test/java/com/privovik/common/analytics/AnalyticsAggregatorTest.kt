/*
 * Drives AnalyticsAggregator with one recording sink and one user identifier. It checks that
 * common properties are merged into tracked events and that reset clears the user in both the sink
 * and the identifier.
 */
package com.privovik.common.analytics

import com.privovik.common.analytics.implementations.MapSink
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsAggregatorTest {

    private class RecordingSink : MapSink() {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        /**
         * Starts at "unset" rather than null, so the later null assertion shows that a null user
         * id actually reached the sink.
         */
        var lastUserId: String? = "unset"
        /**
         * Puts MapSink's commonProperties before the event's own properties. With Kotlin map plus,
         * an event key would override a common key of the same name.
         */
        override fun trackEvent(name: String, properties: Map<String, Any?>) { events += name to commonProperties + properties }
        override fun trackScreenView(screenName: String) = Unit
        override fun setUserProperties(properties: Map<String, Any?>) = Unit
        override fun setUserId(customerId: String?) { lastUserId = customerId }
    }

    @Test
    fun commonPropertiesRideOnEveryEventAndSignOutForgetsTheUser() {
        val sink = RecordingSink()
        val identified = mutableListOf<String?>()
        val aggregator = AnalyticsAggregator(listOf(sink), listOf(object : UserIdentifier {
            override fun identify(userId: String?) { identified += userId }
        }), emptyList())

        aggregator.setCommonProperties(mapOf("platform" to "android"))
        aggregator.trackEvent("Deeplink Opened", mapOf("link" to "campaign"))
        aggregator.setUserId("c-1")
        // reset is expected to pass a null user to both the sink and the identifier, which gives
        // identified = ["c-1", null].
        aggregator.reset()

        assertEquals(listOf("Deeplink Opened" to mapOf("platform" to "android", "link" to "campaign")), sink.events)
        assertEquals(null, sink.lastUserId)
        assertEquals(listOf("c-1", null), identified)
    }
}
