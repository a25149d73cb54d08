/*
 * Sends one named event to the app-wide analytics service and does not touch the screen's
 * dependencies.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import com.privovik.squire.android.app.SquireApp

class TrackAnalyticsEventEffect(private val eventName: String) {

    suspend operator fun invoke() {
        SquireApp.analyticsService().trackEvent(eventName)
    }
}
