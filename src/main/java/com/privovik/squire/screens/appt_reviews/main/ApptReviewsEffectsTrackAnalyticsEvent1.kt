/*
 * Forwards an event name to the app-wide analytics service from SquireApp.
 */
package com.privovik.squire.screens.appt_reviews.main

import com.privovik.squire.android.app.SquireApp

internal suspend fun trackAnalyticsEvent(event: String) {
    SquireApp.analyticsService().trackEvent(event)
}
