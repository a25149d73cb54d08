// Stand-in for Compose's mutableStateOf (Compose is not in this build).
package state;

public final class MutableValues {
  public static MutableValue create(Object value) {
    return new MutableValue(value);
  }
}
