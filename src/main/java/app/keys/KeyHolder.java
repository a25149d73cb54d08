package app.keys;

import Df.j_2;

/** Context element that exposes its key. */
public interface KeyHolder extends j_2 {
  /**
   * Returns the key that identifies this element.
   */
  Key getKey();
}
