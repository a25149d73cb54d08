// Stand-in for Datadog's AndroidTracer, which the registry doesn't serve: an OpenTracing tracer
// whose spans go nowhere (OpenTracing's own no-op tracer does the work).
package com.datadog.android.trace

import io.opentracing.Tracer
import io.opentracing.noop.NoopTracerFactory

class AndroidTracer private constructor(delegate: Tracer) : Tracer by delegate {
    class Builder {
        fun build(): AndroidTracer = AndroidTracer(NoopTracerFactory.create())
    }
}
