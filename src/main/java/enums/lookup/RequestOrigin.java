/*
 * Three constants whose value strings are user, synthetics and ci_test; FACTORY is built with
 * null.
 */
package enums.lookup;

public enum RequestOrigin {
    USER     ("user"),
    SYNTHETICS("synthetics"),
    CI_TEST  ("ci_test"),
    ;

    public static final RequestOriginFactory FACTORY = new RequestOriginFactory(null);

    public final String value;

    RequestOrigin(String value) {
        this.value = value;
    }
}
