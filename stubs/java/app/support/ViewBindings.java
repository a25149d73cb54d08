// Stand-in for Guava's Preconditions index checks.
package app.support;

public final class ViewBindings {
  public static String badPositionIndex(int index, int size, String desc) {
    if (index < 0) return desc + " (" + index + ") must not be negative";
    return desc + " (" + index + ") must not be greater than size (" + size + ")";
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(start < 0 || start > size ? badPositionIndex(start, size, "start index")
          : end < 0 || end > size ? badPositionIndex(end, size, "end index")
          : "end index (" + end + ") must not be less than start index (" + start + ")");
    }
  }

  public static int checkElementIndex(int index, int size) {
    // A negative index gets this message too; Guava instead says it must not be negative.
    if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
    return index;
  }
}
