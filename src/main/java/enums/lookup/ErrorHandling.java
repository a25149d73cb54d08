/*
 * Two constants carrying the string values handled and unhandled; FACTORY is a shared instance
 * built with null.
 */
package enums.lookup;

public enum ErrorHandling {
    HANDLED    ("handled"),
    UNHANDLED  ("unhandled"),
    ;

    public static final ErrorHandlingFactory FACTORY = new ErrorHandlingFactory(null);

    public final String value;

    ErrorHandling(String value) {
        this.value = value;
    }
}
