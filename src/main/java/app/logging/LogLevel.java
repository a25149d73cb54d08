package app.logging;

/**
 * Levels run from least to most important, and FilteredLogger compares them by this order, so
 * reordering changes filtering.
 */
public enum LogLevel {

    /** Log Everything.. */
    DEBUG,
    /** Works for logs for Info and more important, but not for basic "Debug". */
    INFO,
    WARN,
    ERROR,
    /** Can be used to block lower level logs via minLevel */
    NONE
}
