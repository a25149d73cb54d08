// Stand-in for an outlined string concatenation (library code under an invented name).
package util;

public final class CaptureStateMapper {
  public static String concat(int value, String prefix, String suffix) {
    return prefix + value + suffix;
  }
}
