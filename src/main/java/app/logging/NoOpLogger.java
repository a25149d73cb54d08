/*
 * Discards every call: isLoggable always answers false and each log overload returns without
 * touching its arguments, so the shared INSTANCE can stand in wherever a Logger2 is needed.
 */
package app.logging;

public final class NoOpLogger implements Logger2 {

    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final boolean isLoggable(LogLevel level) { return false; }

    @Override
    public final void log(LogLevel level, Object message) {
        // Do Nothing
    }

    @Override
    public final void log(LogLevel level, String message, Object messageArgument0) {
        // Do Nothing
    }

    @Override
    public final void log(LogLevel level, String message, Object messageArgument0, Object messageArgument1) {
        // Do Nothing
    }

    @Override
    public final void log(LogLevel level, String message, Object... messageArgumentList) {
        // Do Nothing
    }
}
