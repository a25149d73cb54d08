/*
 * A session that records nothing. withValue and withEvent return this same instance, so chained
 * calls still work, end does nothing, and context returns the shared NoOpContext.
 */
package app.telemetry.noop;

public final class NoOpSession implements tracing.Session {
    public static final NoOpSession INSTANCE = new NoOpSession();

    @Override
    public final tracing.Session withValue(String name, Integer value) {
        return this;
    }
    @Override
    public final tracing.Session withEvent(String level, String event) {
        return this;
    }
    @Override
    public final void end() {
    }
    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
    @Override
    public final tracing.TelemetryContext context() {
        return NoOpContext.INSTANCE;
    }
}
