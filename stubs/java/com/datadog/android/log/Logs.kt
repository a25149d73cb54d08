// Stand-in for Datadog's Logs feature and its configuration, which the registry doesn't serve:
// enabling it sends nothing.
package com.datadog.android.log

object Logs {
    @JvmStatic
    fun enable(logsConfiguration: LogsConfiguration) {}
}

class LogsConfiguration internal constructor() {
    class Builder {
        fun build(): LogsConfiguration = LogsConfiguration()
    }
}
