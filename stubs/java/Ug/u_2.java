// Stand-in for kotlin-reflect's TypeParameterDescriptor, with its type constructor and default type (minified).
package Ug;

public interface u_2 {
  w0_2 getTypeConstructor();

  T_2 getDefaultType();
}
