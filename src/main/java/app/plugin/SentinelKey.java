/*
 * A PluginKey where every instance equals every other one and hashes to zero.
 */
package app.plugin;

public final class SentinelKey implements PluginKey {
    @Override
    public final boolean equals(Object o) {
        return o instanceof SentinelKey;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
