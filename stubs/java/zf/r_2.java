// Stand-in for kotlin.Result in its boxed form, which Java code can't construct (minified).
package zf;

public final class r_2 {
  public final Object value;

  public r_2(Object value) {
    this.value = value;
  }
}
