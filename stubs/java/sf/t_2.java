// Stand-in for a registry's start value (minified).
package sf;

public final class t_2 {
  public static int b;
}
