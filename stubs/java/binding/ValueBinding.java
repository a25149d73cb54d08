// Stand-in for the value binding of the Hood debug-panel library (not served): a value a page's
// control shows and changes.
package binding;

public interface ValueBinding<T> {
    T getValue();

    void setValue(T value);
}
