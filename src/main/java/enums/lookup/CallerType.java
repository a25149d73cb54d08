/*
 * Three constants whose value strings are user, synthetics and ci_test; FACTORY is built with
 * null.
 */
package enums.lookup;

public enum CallerType {
    USER     ("user"),
    SYNTHETICS("synthetics"),
    CI_TEST  ("ci_test"),
    ;

    public static final CallerTypeFactory FACTORY = new CallerTypeFactory(null);

    public final String value;

    CallerType(String value) {
        this.value = value;
    }
}
