/*
 * Writes one debug line under the tag "Analytics" for each call. Common properties appear only in
 * event lines.
 */
package com.privovik.common.analytics.implementations

import javax.inject.Inject
import timber.log.Timber

/**
 * Writes each analytics call to the log, for non-release builds.
 */
class LogcatAnalytics @Inject constructor() : MapSink() {

    override fun trackEvent(name: String, properties: Map<String, Any?>) {
        // An event "login" with common {screen=home} and properties {method=email} logs "event
        // login {screen=home, method=email}".
        Timber.tag(TAG).d("event %s %s", name, commonProperties + properties)
    }

    override fun trackScreenView(screenName: String) {
        Timber.tag(TAG).d("screen %s", screenName)
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        Timber.tag(TAG).d("user properties %s", properties)
    }

    override fun setUserId(customerId: String?) {
        Timber.tag(TAG).d("user id %s", customerId)
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
