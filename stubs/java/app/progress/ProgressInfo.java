// Stand-in for the progress record a download tracker hands on (library code under an invented name).
package app.progress;

public class ProgressInfo {
  public long position;
  public long length;
  public boolean overThreshold;
}
