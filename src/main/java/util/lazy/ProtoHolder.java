/*
 * Holds one sf.p_2, created on class initialization; LazyInitializer kind 3 or any unmatched kind
 * returns it.
 */
package util.lazy;

import sf.p_2;

public abstract class ProtoHolder {
    public static final p_2 INSTANCE = new p_2();
}
