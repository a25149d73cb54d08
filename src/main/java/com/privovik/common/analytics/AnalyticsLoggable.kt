package com.privovik.common.analytics

/**
 * A sink that also records each tracked event as a log line.
 */
interface AnalyticsLoggable {

    fun log(message: String)
}
