// Stand-in for the factory of lazily computed values (minified).
package app.support;

public final class g_2 {
  public static bf.r_2 e(java.util.concurrent.Callable initializer) {
    return new bf.r_2(initializer);
  }
}
