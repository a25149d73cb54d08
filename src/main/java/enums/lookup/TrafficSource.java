/*
 * Three constants carrying the string values user, synthetics and ci_test; FACTORY is built with
 * null.
 */
package enums.lookup;

public enum TrafficSource {
    USER     ("user"),
    SYNTHETICS("synthetics"),
    CI_TEST  ("ci_test"),
    ;

    public static final TrafficSourceFactory FACTORY = new TrafficSourceFactory(null);

    public final String value;

    TrafficSource(String value) {
        this.value = value;
    }
}
