package app.config;

import org.bouncycastle.util.Arrays;

/** Entry created with {@code true}, holding a byte array. */
public class EnabledEntry extends TypedEntry {
  public final byte[] data;

  /**
   * Matches DisabledEntry except that true goes to TypedEntry.
   */
  public EnabledEntry(Options options, byte[] data) {
    super(true, options);
    this.data = Arrays.clone(data);
  }
}
