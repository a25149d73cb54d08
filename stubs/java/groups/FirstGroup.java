// Stand-in for the first group of settings members (library code under an invented name).
package groups;

public final class FirstGroup {
  public static final java.util.Set members = java.util.Collections.emptySet();
}
