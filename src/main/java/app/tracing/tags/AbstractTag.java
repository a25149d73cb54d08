/*
 * Base for named tags; each holds only a final string key.
 */
package app.tracing.tags;

public abstract class AbstractTag {
    public final String key;

    public AbstractTag(String key) {
        this.key = key;
    }
}
