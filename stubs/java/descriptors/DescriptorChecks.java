// Stand-in for kotlin-reflect's DescriptorUtils checks (an internal class).
package descriptors;

import descriptor.ClassInfo;

public final class DescriptorChecks {
  public static int LOADED;

  public static boolean isSealedClass(ClassInfo descriptor) {
    return descriptor.isSealed();
  }

  public static boolean isAnonymousObject(ClassInfo descriptor) {
    return descriptor.isAnonymous();
  }

  public static void reportNull(int index) {
    throw new IllegalStateException("@NotNull method must not return null (" + index + ")");
  }
}
