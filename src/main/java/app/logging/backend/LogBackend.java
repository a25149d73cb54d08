/*
 * Receives finished messages at four levels; only error also takes a Throwable.
 */
package app.logging.backend;

public interface LogBackend {

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message, Throwable error);
}
