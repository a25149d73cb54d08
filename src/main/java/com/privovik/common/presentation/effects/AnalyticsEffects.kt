/*
 * SendEvent is an effect that, when run with dependencies, gets the analytics service from them
 * and tracks the named event with its params.
 */
package com.privovik.common.presentation.effects

import com.privovik.common.analytics.AnalyticsService
import com.privovik.mvu.v2.Effekt

class AnalyticsEffects {
    data class SendEvent<Deps, Msg>(
        val eventName: String, val params: Map<String, Any> = mapOf(),
        val analyticsProvider: (Deps) -> AnalyticsService
    ) : Effekt<Deps, Msg> by Effekt({ deps ->
        analyticsProvider(deps).trackEvent(eventName, params)
    })
}
