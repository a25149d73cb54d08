/*
 * Holds one sf.i_2, created on class initialization; LazyInitializer kind 2 returns it.
 */
package util.lazy;

import sf.i_2;

public abstract class ExtensionHolder {
    public static final i_2 INSTANCE = new i_2();
}
