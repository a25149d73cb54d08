/*
 * A session starter whose withParent ignores its argument and returns itself. Its start returns
 * the shared NoOpSession, so every started session is the same object.
 */
package app.telemetry.noop;

public final class NoOpStarter implements tracing.SessionStarter {
    public static final NoOpStarter INSTANCE = new NoOpStarter();

    @Override
    public final tracing.SessionStarter withParent(tracing.TelemetryContext ignored) {
        return this;
    }
    @Override
    public final tracing.Session start() {
        return NoOpSession.INSTANCE;
    }
    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
