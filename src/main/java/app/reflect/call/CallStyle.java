/*
 * Two call styles, by parameter name or by position, with no data.
 */
package app.reflect.call;

public enum CallStyle {
    CALL_BY_NAME,
    POSITIONAL_CALL;

    CallStyle() {
    }
}
