/*
 * Passes one LazyInitializer of each kind to g_2.e, in the order 3, 0, 1, 2.
 */
package util.lazy;

import bf.r_2;

import app.support.g_2;

import sf.t_2;

public abstract class Registry {
    public static final r_2 DEFAULTS;
    public static final r_2 SERIALIZERS;

    static {
        g_2.e(new LazyInitializer(3));
        // Only the results for kind 0 and kind 1 are kept, as DEFAULTS and SERIALIZERS; t_2.b is
        // read between those calls.
        DEFAULTS = g_2.e(new LazyInitializer(0));
        SERIALIZERS = g_2.e(new LazyInitializer(1));
        int initValue = t_2.b;
        g_2.e(new LazyInitializer(2));
    }
}
