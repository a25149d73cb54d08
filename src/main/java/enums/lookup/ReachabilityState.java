/*
 * Three constants carrying the string values connected, not_connected and maybe; FACTORY is one
 * shared instance built with null.
 */
package enums.lookup;

public enum ReachabilityState {
    CONNECTED    ("connected"),
    NOT_CONNECTED("not_connected"),
    MAYBE        ("maybe"),
    ;

    public static final ReachabilityStateFactory FACTORY = new ReachabilityStateFactory(null);

    public final String value;

    ReachabilityState(String value) {
        this.value = value;
    }
}
