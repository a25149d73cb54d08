// Stand-in for a lazily computed value (minified).
package bf;

import java.util.concurrent.Callable;

public final class r_2 {
  private final Callable initializer;
  private Object value;
  private boolean done;

  public r_2(Callable initializer) {
    this.initializer = initializer;
  }

  public synchronized Object getValue() throws Exception {
    if (!done) {
      value = initializer.call();
      done = true;
    }
    return value;
  }
}
