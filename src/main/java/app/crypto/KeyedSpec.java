package app.crypto;

import params.KeyParameter;

/**
 * Key parameter that also carries the preset it is meant for.
 */
public class KeyedSpec extends KeyParameter {
    public final SpecPreset preset;

    public KeyedSpec(boolean decrypted, SpecPreset preset) {
        super(decrypted);
        this.preset = preset;
    }
}
