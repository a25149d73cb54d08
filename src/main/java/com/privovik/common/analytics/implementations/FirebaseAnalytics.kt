/*
 * Sends events to Firebase with the stored common properties merged in, and sends screen views as
 * "screen_view" events. Each value is turned into a string in a Bundle.
 */
package com.privovik.common.analytics.implementations

import android.os.Bundle
import com.privovik.common.firebase.FirebaseServicesHolder
import javax.inject.Inject

/**
 * Sends analytics to Firebase Analytics; property values go as strings.
 */
class FirebaseAnalytics @Inject constructor(
    firebaseServicesHolder: FirebaseServicesHolder,
) : MapSink() {

    private val analytics = firebaseServicesHolder.analytics

    override fun trackEvent(name: String, properties: Map<String, Any?>) {
        // "Order Placed" is logged as "Order_Placed". Keys in properties win over common keys of
        // the same name, because they come later in the plus.
        analytics.logEvent(name.replace(' ', '_'), bundleOf(commonProperties + properties))
    }

    override fun trackScreenView(screenName: String) {
        analytics.logEvent("screen_view", bundleOf(commonProperties + ("screen_name" to screenName)))
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        properties.forEach { (key, value) -> analytics.setUserProperty(key, value?.toString()) }
    }

    override fun setUserId(customerId: String?) {
        analytics.setUserId(customerId)
    }

    private fun bundleOf(properties: Map<String, Any?>) = Bundle().apply {
        // A null value is put as a null string rather than being left out.
        properties.forEach { (key, value) -> putString(key, value?.toString()) }
    }
}
