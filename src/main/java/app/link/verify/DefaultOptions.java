/*
 * Holds one shared ColorState, built once at class load from a fixed number, false and
 * DefaultOptionsLambda.INSTANCE.
 */
package app.link.verify;

public final class DefaultOptions {
    public static final DefaultOptions instance = new DefaultOptions();
    public static final compose.ColorState options = new compose.ColorState(
        105303087,
        false,
        DefaultOptionsLambda.INSTANCE
    );
}
