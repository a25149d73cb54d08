// Stand-in for kotlin-reflect's ClassDescriptor with its declared type parameters and its member scope (minified).
package dg;

public interface g_2 {
  java.util.List<Ug.u_2> getDeclaredTypeParameters();

  Scope h0();

  interface Scope {
    Object e(Cg.f_2 name, lg.c_2 location);
  }
}
