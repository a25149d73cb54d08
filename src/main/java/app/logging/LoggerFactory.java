/*
 * Maps a tag to the Logger2 that callers log through.
 */
package app.logging;

public interface LoggerFactory {

    Logger2 getLogger(String tag);
}
