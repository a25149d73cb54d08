/*
 * Three constants whose value strings are connected, not_connected and maybe; FACTORY is built
 * with null.
 */
package enums.lookup;

public enum LinkState {
    CONNECTED    ("connected"),
    NOT_CONNECTED("not_connected"),
    MAYBE        ("maybe"),
    ;

    public static final LinkStateFactory FACTORY = new LinkStateFactory(null);

    public final String value;

    LinkState(String value) {
        this.value = value;
    }
}
