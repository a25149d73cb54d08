// Stand-in for kotlin-reflect's ClassConstructorDescriptorImpl (an internal class).
package descriptorimpl;

import annotations.AnnotationSet;
import descriptor.ClassInfo;
import descriptor.MemberKind;
import descriptor.SourceInfo;
import descriptor.VisibilityValue;
import java.util.List;

public class ConstructorDescriptorBase {
  public final ClassInfo containingClass;
  public final boolean isPrimary;
  public List valueParameters;
  public VisibilityValue visibility;

  /**
   * Drops the original, annotations, kind and source, which kotlin-reflect's constructor keeps.
   */
  public ConstructorDescriptorBase(ClassInfo containingClass, Object original, AnnotationSet annotations, boolean isPrimary,
      MemberKind kind, SourceInfo source) {
    this.containingClass = containingClass;
    this.isPrimary = isPrimary;
  }

  public void initialize(List valueParameters, VisibilityValue visibility) {
    this.valueParameters = valueParameters;
    this.visibility = visibility;
  }
}
