/*
 * Three constants carrying allow, mask and the hyphenated mask-user-input; FACTORY is built with
 * null.
 */
package enums.lookup;

public enum PrivacyMode {
    ALLOW           ("allow"),
    MASK            ("mask"),
    MASK_USER_INPUT ("mask-user-input"),
    ;

    public static final PrivacyModeFactory FACTORY = new PrivacyModeFactory(null);

    public final String value;

    PrivacyMode(String value) {
        this.value = value;
    }
}
