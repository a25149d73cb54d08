/*
 * Three constants carrying the string values user, synthetics and ci_test; FACTORY is a shared
 * instance built with null.
 */
package enums.lookup;

public enum ClientKind {
    USER     ("user"),
    SYNTHETICS("synthetics"),
    CI_TEST  ("ci_test"),
    ;

    public static final ClientKindFactory FACTORY = new ClientKindFactory(null);

    public final String value;

    ClientKind(String value) {
        this.value = value;
    }
}
