// Stand-in for kotlin-reflect's ClassKind (an internal class).
package descriptor;

public enum ClassCategory {
  CLASS, ENUM_CLASS, OBJECT;

  public boolean isSingleton() {
    return this == OBJECT;
  }
}
