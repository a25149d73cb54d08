/*
 * Base key parameter holding a SpecPreset; the boolean it receives is passed on as
 * AsymmetricKeyParameter's private flag.
 */
package app.crypto;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class KeyedSpec extends AsymmetricKeyParameter {
    public final SpecPreset preset;

    public KeyedSpec(boolean decrypted, SpecPreset preset) {
        super(decrypted);
        this.preset = preset;
    }
}
