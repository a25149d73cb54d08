/*
 * Pairs a SpecPreset with its own clone of the key bytes and marks the parameter as non-private.
 */
package app.crypto;

import org.bouncycastle.util.Arrays;

public class DecryptedSpec extends KeyedSpec {
    public final byte[] key;

    public DecryptedSpec(SpecPreset preset, byte[] key) {
        super(false, preset);
        this.key = Arrays.clone(key);
    }
}
