package app.config;

import jj.k_2;

/** Entry created with {@code false}, holding a byte array. */
public class DisabledEntry extends TypedEntry {
  public final byte[] data;

  /**
   * Matches EnabledEntry except that false goes to TypedEntry.
   */
  public DisabledEntry(Options options, byte[] data) {
    super(false, options);
    this.data = k_2.t(data);
  }
}
