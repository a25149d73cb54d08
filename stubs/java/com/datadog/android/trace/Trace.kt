// Stand-in for Datadog's Trace feature and its configuration, which the registry doesn't serve:
// enabling it records nothing.
package com.datadog.android.trace

object Trace {
    @JvmStatic
    fun enable(traceConfiguration: TraceConfiguration) {}
}

class TraceConfiguration internal constructor(val networkInfoEnabled: Boolean) {
    class Builder {
        private var networkInfoEnabled = true

        fun setNetworkInfoEnabled(enabled: Boolean): Builder = apply { networkInfoEnabled = enabled }

        fun build(): TraceConfiguration = TraceConfiguration(networkInfoEnabled)
    }
}
