package app.tracing.tags;

/**
 * Adds no behaviour; its type alone marks the key as string.
 */
public class StringTag extends AbstractTag {
    public StringTag(String str) {
        super(str);
    }
}
