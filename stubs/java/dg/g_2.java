// Stand-in for kotlin-reflect's ClassDescriptor with its declared type parameters (minified).
package dg;

public interface g_2 {
  java.util.List<Ug.u_2> getDeclaredTypeParameters();
}
