// Stand-in for Compose's MutableState (Compose is not in this build).
package state;

public class MutableValue {
  public Object value;

  public MutableValue(Object value) {
    this.value = value;
  }
}
