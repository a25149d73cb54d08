// Stand-in for kotlin-reflect's CallableMemberDescriptor.Kind (an internal class).
package descriptor;

public enum MemberKind {
  DECLARATION
}
