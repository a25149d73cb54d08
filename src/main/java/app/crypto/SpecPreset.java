/*
 * Defines six fixed presets in three sizes. Each size comes as a Single and a Dual channel
 * variant, and the two share the same width, length, seed count, value table and SHAKE digest
 * strength. The constructor only passes its arguments on to a new SpecTable.
 */
package app.crypto;

import org.bouncycastle.crypto.digests.SHAKEDigest;

public final class SpecPreset {
    public static final SpecPreset LOW;
    public static final SpecPreset LOW_ALT;
    public static final SpecPreset MID;
    public static final SpecPreset MID_ALT;
    public static final SpecPreset HIGH;
    public static final SpecPreset HIGH_ALT;

    static {
        short[] channelAs = {4643, 13363, 20579, 25843, 29227, 31145, 32103, 32525, 32689, 32745, 32762, 32766, 32767};
        short[] channelBs = {5638, 15915, 23689, 28571, 31116, 32217, 32613, 32731, 32760, 32766, 32767};
        short[] channelCs = {9142, 23462, 30338, 32361, 32725, 32765, 32767};

        // Each preset gets its own SHAKEDigest instance, since a digest carries internal state.
        // LOW uses strength 128 with channel length 32768, while MID and HIGH use 256 with 65536.
        LOW = new SpecPreset(640, 15, 2, channelAs, new SHAKEDigest(128), new ChannelSpec.Single(640, 32768));
        LOW_ALT = new SpecPreset(640, 15, 2, channelAs, new SHAKEDigest(128), new ChannelSpec.Dual(640, 32768));
        MID = new SpecPreset(976, 16, 3, channelBs, new SHAKEDigest(256), new ChannelSpec.Single(976, 65536));
        MID_ALT = new SpecPreset(976, 16, 3, channelBs, new SHAKEDigest(256), new ChannelSpec.Dual(976, 65536));
        HIGH = new SpecPreset(1344, 16, 4, channelCs, new SHAKEDigest(256), new ChannelSpec.Single(1344, 65536));
        HIGH_ALT = new SpecPreset(1344, 16, 4, channelCs, new SHAKEDigest(256), new ChannelSpec.Dual(1344, 65536));
    }

    public SpecPreset(int width, int length, int seed, short[] values, SHAKEDigest order, ChannelSpec channels) {
        new SpecTable(width, length, seed, values, order, channels);
    }
}
