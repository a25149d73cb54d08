/*
 * Telemetry that does nothing. inject and close are empty, extract ignores the carrier and returns
 * NoOpContext, and starter returns NoOpStarter, so every call ends at one of this package's shared
 * singletons.
 */
package app.telemetry.noop;

import callbacks.EnabledTouchListener;

import tracing.Telemetry;

public final class NoOpTelemetry implements Telemetry {
    public static final NoOpTelemetry instance = new NoOpTelemetry();

    @Override
    public final void inject(tracing.TelemetryContext ignored, EnabledTouchListener ignored2) {
    }
    @Override
    public final tracing.SessionStarter starter() {
        return NoOpStarter.INSTANCE;
    }
    @Override
    public final void close() {
    }
    @Override
    public final tracing.TelemetryContext extract(carriers.ContextCarrier ignored) {
        return NoOpContext.INSTANCE;
    }
    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
