// Stand-in for kotlin-reflect's TypeConstructorSubstitution, made from a map of type constructors to projections (minified).
package Ug;

import java.util.Map;

public abstract class q0_2 extends p0_2 {
  public static final a_2 b = new a_2();

  public abstract u0_2 get(w0_2 key);

  public static final class a_2 {
    public static q0_2 b(a_2 companion, Map<w0_2, u0_2> map) {
      return new q0_2() {
        @Override
        public u0_2 get(w0_2 key) {
          return map.get(key);
        }
      };
    }
  }
}
