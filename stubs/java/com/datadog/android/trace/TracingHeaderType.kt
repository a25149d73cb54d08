// Stand-in for Datadog's TracingHeaderType, which the registry doesn't serve.
package com.datadog.android.trace

enum class TracingHeaderType { DATADOG, B3, B3MULTI, TRACECONTEXT }
