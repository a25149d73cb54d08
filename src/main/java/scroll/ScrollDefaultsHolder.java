/*
 * Exposes the ScrollDefaults singleton as a constant to every implementer.
 */
package scroll;

public interface ScrollDefaultsHolder {
    ScrollDefaults defaults = ScrollDefaults.INSTANCE;

}
