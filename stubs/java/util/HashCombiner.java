// Stand-in for the capacity helper of a collection library (library code under an invented name).
package util;

public final class HashCombiner {
  /** The capacity that holds size entries: size * num / den + extra. */
  public static int capacity(int size, int num, int den, int extra) {
    return size * num / den + extra;
  }
}
