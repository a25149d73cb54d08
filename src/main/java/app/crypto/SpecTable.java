/*
 * Table type whose constructor receives a size, a bit count, a seed, a value table, a digest and a
 * channel spec, as SpecPreset supplies them.
 */
package app.crypto;

import org.bouncycastle.crypto.Digest;

public class SpecTable {
    public SpecTable(int size, int bits, int seed, short[] values, Digest order, ChannelSpec channels) {

    }
}
