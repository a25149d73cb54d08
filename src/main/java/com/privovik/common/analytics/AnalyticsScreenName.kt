package com.privovik.common.analytics

import kotlin.reflect.KClass

/**
 * The name a screen is tracked under: its class's simple name, a given name, or none.
 */
sealed class AnalyticsScreenName {

    data class ClassName(val klass: KClass<*>) : AnalyticsScreenName()

    data class ExplicitName(val name: String) : AnalyticsScreenName()

    object DoNotTrack : AnalyticsScreenName()
}
