package app.logging;

/**
 * Fixed one- and two-argument log overloads sit beside the varargs form.
 */
public interface Logger2 {

    boolean isLoggable(LogLevel level);

    void log(LogLevel level, Object message);

    void log(LogLevel level, String message, Object arg0);

    void log(LogLevel level, String message, Object arg0, Object arg1);

    /** Use this for anything with Variable no. of Objects. */
    void log(LogLevel level, String message, Object... messageArgsList);
}
