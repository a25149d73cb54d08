/*
 * Three constants carrying the string values connected, not_connected and maybe; FACTORY is built
 * with null.
 */
package enums.lookup;

public enum NetworkState {
    CONNECTED    ("connected"),
    NOT_CONNECTED("not_connected"),
    MAYBE        ("maybe"),
    ;

    public static final NetworkStateFactory FACTORY = new NetworkStateFactory(null);

    public final String value;

    NetworkState(String value) {
        this.value = value;
    }
}
