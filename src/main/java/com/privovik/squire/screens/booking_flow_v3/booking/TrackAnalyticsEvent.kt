/*
 * Records the named event through the app-wide analytics service reached via SquireApp.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.android.app.SquireApp

internal suspend fun BookingFlow.Deps.trackAnalyticsEvent(event: String) {
    SquireApp.analyticsService().trackEvent(event)
}
