// Stand-in for the third group of settings members (library code under an invented name).
package groups;

public final class ThirdGroup {
  public static final java.util.Set members = java.util.Collections.emptySet();
}
