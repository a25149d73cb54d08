/*
 * Reports a screen view to the analytics service, named by the class's simple name or by the
 * explicit name given. Any other screen-name variant sends nothing.
 */
package com.privovik.squire.android.main

import com.privovik.common.analytics.AnalyticsScreenName
import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
internal suspend fun CoroutineScope.sendScreenViewEvent(
    deps: Main.Deps,
    name: AnalyticsScreenName,
) {
    when (name) {
        is AnalyticsScreenName.ClassName -> {
            deps.analyticsService.trackScreenView(name.klass.java.simpleName)
        }
        is AnalyticsScreenName.ExplicitName -> {
            deps.analyticsService.trackScreenView(name.name)
        }
        else -> Unit
    }
}
