// Stand-in for a spinner option of the Hood debug-panel library (not served): an id and the text
// shown for it; options with the same id are equal.
package binding;

public class Option {
    public final String id;
    public final String label;

    public Option(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Option && ((Option) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
