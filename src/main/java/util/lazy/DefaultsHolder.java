/*
 * Holds one sf.d_2, created on class initialization; LazyInitializer kind 0 returns it.
 */
package util.lazy;

public abstract class DefaultsHolder {
    public static final sf.d_2 INSTANCE = new sf.d_2();
}
