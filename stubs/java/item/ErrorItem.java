// Stand-in for the debug report library (not served): a report item telling of an error.
package item;

public class ErrorItem {
    public final String message;

    public ErrorItem(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
