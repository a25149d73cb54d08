// Stand-in for Datadog's Logger, which the registry doesn't serve: it keeps its attributes and
// tags and sends no log.
package com.datadog.android.log

class Logger internal constructor(val networkInfoEnabled: Boolean) {

    private val attributes = mutableMapOf<String, Any?>()
    private val tags = mutableSetOf<String>()

    fun addAttribute(key: String, value: String?) {
        attributes[key] = value
    }

    fun addTag(tag: String) {
        tags += tag
    }

    fun log(priority: Int, message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {}

    class Builder {
        private var networkInfoEnabled = false

        fun setNetworkInfoEnabled(enabled: Boolean): Builder = apply { networkInfoEnabled = enabled }

        fun build(): Logger = Logger(networkInfoEnabled)
    }
}
