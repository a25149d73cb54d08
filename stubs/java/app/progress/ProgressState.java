// Stand-in for the state of a download tracker (library code under an invented name).
package app.progress;

public class ProgressState {
  public final ListenerHolder listenerHolder = new ListenerHolder();
  public final ProgressInfo info = new ProgressInfo();
  public Object tag;

  public static class ListenerHolder {
    public RangeListener listener;
  }

  public interface RangeListener {
    void onRange(long start, long end, Object tag);
  }
}
