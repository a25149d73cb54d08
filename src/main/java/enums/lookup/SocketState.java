/*
 * Three constants carrying the string values connected, not_connected and maybe; FACTORY is built
 * with null.
 */
package enums.lookup;

public enum SocketState {
    CONNECTED    ("connected"),
    NOT_CONNECTED("not_connected"),
    MAYBE        ("maybe"),
    ;

    public static final SocketStateFactory FACTORY = new SocketStateFactory(null);

    public final String value;

    SocketState(String value) {
        this.value = value;
    }
}
