// Stand-in for a report library's log (library code under an invented name).
package logging;

public final class Logs {
  public static final Logs logger = new Logs();
  private String tag = "Logs";

  public void tag(String tag) {
    this.tag = tag;
  }

  public void log(String content) {
    android.util.Log.i(tag, content);
  }
}
