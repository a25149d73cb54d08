/*
 * Passes the flag to AsymmetricKeyParameter, whose constructor takes it as the private-key marker,
 * and keeps Options.
 */
package app.config;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/** Slot carrying its {@link Options}. */
public class TypedEntry extends AsymmetricKeyParameter {
  public final Options options;

  public TypedEntry(boolean defaultValue, Options options) {
    super(defaultValue);
    this.options = options;
  }
}
