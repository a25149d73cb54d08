/*
 * Holds two shared AnalyticsCategory constants, built with values 1 and 0.
 */
package app.logging.backend;

public final class AnalyticsSinks {

    public static final AnalyticsCategory ENABLED = new AnalyticsCategory(1);

    public static final AnalyticsCategory DISABLED = new AnalyticsCategory(0);
}
