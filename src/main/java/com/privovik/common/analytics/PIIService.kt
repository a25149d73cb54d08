package com.privovik.common.analytics

/**
 * Takes the user's personal data (email, name) for the sinks allowed to hold it.
 */
interface PIIService {

    fun setUserProperties(properties: Map<String, Any?>)
}
