/*
 * Three constants carrying the string values connected, not_connected and maybe; FACTORY is one
 * shared instance built with null.
 */
package enums.lookup;

public enum ConnectionState {
    CONNECTED    ("connected"),
    NOT_CONNECTED("not_connected"),
    MAYBE        ("maybe"),
    ;

    public static final ConnectionStateFactory FACTORY = new ConnectionStateFactory(null);

    public final String value;

    ConnectionState(String value) {
        this.value = value;
    }
}
