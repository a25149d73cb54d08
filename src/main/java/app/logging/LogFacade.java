/*
 * Forwards level-named shortcuts to the wrapped Logger2, each at a fixed level with one log call.
 */
package app.logging;

import java.io.Serializable;

public final class LogFacade {

    public final Logger2 logger;

    public LogFacade(Logger2 logger) {
        this.logger = logger;
    }

    // -----------------------------------------------------------------------------------------------------------------
    public final void debug(Object message) {

        logger.log(LogLevel.DEBUG, message);
    }


    public final void debug(Object message, String messageFormat) {

        // message becomes the format argument and messageFormat the format, the reverse of the
        // parameter order.
        logger.log(LogLevel.DEBUG, messageFormat, message);
    }

    public final void debug(Object message, String messageFormat, Object messageArgument0) {

        logger.log(LogLevel.DEBUG, messageFormat, message, messageArgument0);
    }

    public final void error(String messageFormat, Serializable exception) {

        logger.log(LogLevel.ERROR, messageFormat, exception);
    }

    public final void warn(String message) {

        logger.log(LogLevel.WARN, message);
    }

    public final void warn(String message, Object... arguments) {

        // The array goes to the varargs overload as its argument list, not as a single argument.
        logger.log(LogLevel.WARN, message, arguments);
    }
}
