package app.config;

import org.bouncycastle.util.Arrays;

/** Entry created with {@code false}, holding a byte array. */
public class DisabledEntry extends TypedEntry {
  public final byte[] data;

  /**
   * Matches EnabledEntry except that false goes to TypedEntry.
   */
  public DisabledEntry(Options options, byte[] data) {
    super(false, options);
    this.data = Arrays.clone(data);
  }
}
