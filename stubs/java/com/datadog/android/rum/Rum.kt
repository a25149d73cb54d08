// Stand-in for Datadog's RUM feature, its configuration and monitor, which the registry doesn't
// serve: no view, action or error is sent.
package com.datadog.android.rum

import com.datadog.android.rum.tracking.ViewTrackingStrategy

object Rum {
    @JvmStatic
    fun enable(rumConfiguration: RumConfiguration) {}
}

class RumConfiguration internal constructor(val applicationId: String) {
    class Builder(private val applicationId: String) {

        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy): Builder = this

        fun trackUserInteractions(): Builder = this

        fun build(): RumConfiguration = RumConfiguration(applicationId)
    }
}

enum class RumErrorSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }

interface RumMonitor {
    fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>)
}

object GlobalRumMonitor {
    private val noOp = object : RumMonitor {
        override fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>) {}
    }

    @JvmStatic
    fun get(): RumMonitor = noOp
}
