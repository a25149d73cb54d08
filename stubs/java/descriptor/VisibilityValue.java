// Stand-in for kotlin-reflect's DescriptorVisibility (an internal class).
package descriptor;

public final class VisibilityValue {
  public final String name;

  public VisibilityValue(String name) {
    this.name = name;
  }
}
