// Stand-in for an outlined hash step of generated equals/hashCode code (library code under an invented name).
package hashing;

public final class HashCodes {
  public static int addFloat(float value, int result, int multiplier) {
    return (result + Float.hashCode(value)) * multiplier;
  }
}
