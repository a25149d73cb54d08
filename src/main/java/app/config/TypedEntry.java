package app.config;

import slots.BaseSlot;

/** Slot carrying its {@link Options}. */
public class TypedEntry extends BaseSlot {
  public final Options options;

  /**
   * defaultValue goes to BaseSlot; options is stored as passed.
   */
  public TypedEntry(boolean defaultValue, Options options) {
    super(defaultValue);
    this.options = options;
  }
}
