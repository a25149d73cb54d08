/*
 * Pairs a SpecPreset with its own clone of the key bytes and marks the parameter as private.
 */
package app.crypto;

import org.bouncycastle.util.Arrays;

public class EncryptedSpec extends KeyedSpec {
    public final byte[] key;

    public EncryptedSpec(SpecPreset preset, byte[] key) {
        super(true, preset);
        this.key = Arrays.clone(key);
    }
}
