package app.tracing.tags;

/**
 * Adds no behaviour; its type alone marks the key as integer.
 */
public class IntTag extends AbstractTag {
    public IntTag(String str) {
        super(str);
    }
}
