/*
 * Three constants carrying the string values user, synthetics and ci_test; FACTORY is built with
 * null.
 */
package enums.lookup;

public enum AppKind {
    USER     ("user"),
    SYNTHETICS("synthetics"),
    CI_TEST  ("ci_test"),
    ;

    public static final AppKindFactory FACTORY = new AppKindFactory(null);

    public final String value;

    AppKind(String value) {
        this.value = value;
    }
}
