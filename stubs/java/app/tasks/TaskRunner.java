// Stand-in for a merged lambda of android-maps-utils that sets up a marker manager's listeners once the main looper runs it (kind 26).
package app.tasks;

import app.markers.ImageLoader;

public final class TaskRunner implements Runnable {
  public final Object target;
  public final int kind;

  public TaskRunner(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (this.kind == 26) {
      ((ImageLoader) this.target).onCleared();
    }
  }
}
