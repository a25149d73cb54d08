/*
 * Maps each call onto FullStory: events carry the common properties, screen views go as "Screen
 * Viewed", user properties go as user vars, and log lines go at INFO level.
 */
package com.privovik.common.analytics.implementations

import com.fullstory.FS
import com.privovik.common.analytics.AnalyticsLoggable
import javax.inject.Inject

/**
 * Sends analytics to FullStory's session and log.
 */
class FullstoryAnalytics @Inject constructor() : MapSink(), AnalyticsLoggable {

    override fun trackEvent(name: String, properties: Map<String, Any?>) {
        FS.event(name, commonProperties + properties)
    }

    override fun trackScreenView(screenName: String) {
        FS.event("Screen Viewed", commonProperties + ("screen_name" to screenName))
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        FS.setUserVars(properties)
    }

    override fun setUserId(customerId: String?) {
        // A null id, as sent by reset, anonymizes the session instead of identifying a user.
        if (customerId == null) FS.anonymize() else FS.identify(customerId)
    }

    override fun log(message: String) {
        FS.log(FS.LogLevel.INFO, message)
    }
}
