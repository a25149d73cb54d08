// Stand-in for the second group of settings members (library code under an invented name).
package groups;

public final class SecondGroup {
  public static final java.util.Set members = java.util.Collections.emptySet();
}
