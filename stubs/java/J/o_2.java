// Stand-in for kotlin-reflect's asTypeProjection (minified).
package J;

public final class o_2 {
  public static Ug.u0_2 q(Ug.T_2 type) {
    return new Ug.u0_2() {
    };
  }
}
