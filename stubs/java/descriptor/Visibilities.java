// Stand-in for kotlin-reflect's DescriptorVisibilities (an internal class).
package descriptor;

public final class Visibilities {
  public static final VisibilityValue PRIVATE = new VisibilityValue("private");
  public static final VisibilityValue PROTECTED = new VisibilityValue("protected");
  public static final VisibilityValue PUBLIC = new VisibilityValue("public");
  /**
   * Named local, unlike kotlin-reflect, whose default visibility is public.
   */
  public static final VisibilityValue DEFAULT = new VisibilityValue("local");
}
