/*
 * Adds no behaviour; its type alone marks the key as boolean.
 */
package app.tracing.tags;

public class BooleanTag extends AbstractTag {
    public BooleanTag(String str) {
        super(str);
    }
}
