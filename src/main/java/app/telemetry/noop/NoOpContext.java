/*
 * A shared telemetry context that carries no identity. traceId and spanId both return an empty
 * string, and toString returns the simple class name.
 */
package app.telemetry.noop;

public final class NoOpContext implements tracing.TelemetryContext {
    public static final NoOpContext INSTANCE = new NoOpContext();

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public final String traceId() {
        return "";
    }
    @Override
    public final String spanId() {
        return "";
    }
}
