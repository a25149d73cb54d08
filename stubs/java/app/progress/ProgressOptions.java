// Stand-in for the options of a download tracker: its update ratio and receiver (library code under an invented name).
package app.progress;

public abstract class ProgressOptions {
  public float ratio;

  public abstract void update(ProgressInfo info);
}
