/*
 * Filters the loggers of a delegate factory by a minimum level. getLogger wraps the delegate's
 * logger in an inner FilteredLogger, which reads the outer minLevel, so every logger from one
 * factory shares one threshold. Each log overload runs isLoggable first and forwards its arguments
 * unchanged only when it passes.
 */
package app.logging;

public class FilteredLoggerFactory implements LoggerFactory {

    public final LoggerFactory delegate;

    public final LogLevel minLevel;

    public FilteredLoggerFactory(LoggerFactory delegate, LogLevel minLevel) {

        this.delegate = delegate;
        // Null falls back to DEBUG, the first constant, so this layer then lets every level
        // through.
        this.minLevel = minLevel != null ? minLevel : LogLevel.DEBUG;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public final Logger2 getLogger(String tag) {

        return new FilteredLogger(delegate.getLogger(tag));
    }

    public class FilteredLogger implements Logger2 {

        public final Logger2 delegate;

        public FilteredLogger(Logger2 delegate) {

            this.delegate = delegate;
        }

        @Override
        public final boolean isLoggable(LogLevel level) {

            // Uses enum order: with minLevel WARN, INFO gives a positive compareTo and is dropped
            // while ERROR passes; with NONE only NONE itself passes.
            boolean isLoggableLevel = minLevel.compareTo(level) <= 0;

            return isLoggableLevel && delegate.isLoggable(level);
        }

        @Override
        public final void log(LogLevel level, Object message) {

            if (isLoggable(level)) {

                delegate.log(level, message);
            }
        }

        @Override
        public final void log(LogLevel level, String message, Object messageArgument0) {

            if (isLoggable(level)) {

                delegate.log(level, message, messageArgument0);
            }
        }

        @Override
        public final void log(LogLevel level, String message, Object messageArgument0, Object messageArgument1) {

            if (isLoggable(level)) {

                delegate.log(level, message, messageArgument0, messageArgument1);
            }
        }

        @Override
        public final void log(LogLevel level, String message, Object... messageArgumentList) {

            if (isLoggable(level)) {

                delegate.log(level, message, messageArgumentList);
            }
        }
    }
}
