/*
 * Holds one sf.h_2, created on class initialization; LazyInitializer kind 1 returns it.
 */
package util.lazy;

import sf.h_2;

public abstract class SerializerHolder {
    public static final h_2 INSTANCE = new h_2();
}
