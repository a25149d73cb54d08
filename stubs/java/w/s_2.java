// Stand-in for an outlined string builder step (minified).
package w;

public final class s_2 {
  public static String g(StringBuilder builder, int value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }
}
