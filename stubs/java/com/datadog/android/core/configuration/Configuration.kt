// Stand-in for Datadog's core Configuration, which the registry doesn't serve: it holds what the
// builder is given.
package com.datadog.android.core.configuration

import com.datadog.android.trace.TracingHeaderType

class Configuration internal constructor(
    val clientToken: String,
    val env: String,
    val variant: String,
    val service: String?,
    val crashReportsEnabled: Boolean,
    val firstPartyHostsWithHeaderTypes: Map<String, Set<TracingHeaderType>>,
) {
    class Builder(
        private val clientToken: String,
        private val env: String,
        private val variant: String = "",
        private val service: String? = null,
    ) {
        private var crashReportsEnabled = true
        private var firstPartyHosts = emptyMap<String, Set<TracingHeaderType>>()

        fun setCrashReportsEnabled(crashReportsEnabled: Boolean): Builder = apply {
            this.crashReportsEnabled = crashReportsEnabled
        }

        /**
         * Hosts are stored exactly as given here, while Datadog's builder checks each host and
         * drops malformed ones.
         */
        fun setFirstPartyHostsWithHeaderType(hostsWithHeaderType: Map<String, Set<TracingHeaderType>>): Builder =
            apply { firstPartyHosts = hostsWithHeaderType }

        fun build(): Configuration =
            Configuration(clientToken, env, variant, service, crashReportsEnabled, firstPartyHosts)
    }
}
