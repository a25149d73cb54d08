// Stand-in for the item factory holder of a report library (library code under an invented name).
package core;

public final class ExceptionMapper {
  public static Object getItemFactory() {
    return null;
  }
}
