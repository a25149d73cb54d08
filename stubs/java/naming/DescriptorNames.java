// Stand-in for kotlin-reflect's names of descriptors (an internal class).
package naming;

import descriptor.ClassInfo;

public final class DescriptorNames {
  public static Name nameOf(ClassInfo descriptor) {
    return new Name(descriptor.name());
  }

  public static final class Name {
    private final String name;

    public Name(String name) {
      this.name = name;
    }

    public String asString() {
      return name;
    }
  }
}
