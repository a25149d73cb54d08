// Stand-in for kotlin-reflect's ClassDescriptor (an internal class).
package descriptor;

public interface ClassInfo {
  ClassCategory kind();

  String name();

  boolean isSealed();

  boolean isAnonymous();
}
