// Stand-in for a report's plain text item (library code under an invented name).
package entries;

public class TextItem implements pages.PageItem {
  public final String text;

  public TextItem(String text) {
    this.text = text;
  }

  @Override
  public pages.PageInfo getInfo() {
    return () -> 0;
  }

  @Override
  public void update() {
  }

  @Override
  public String getText() {
    return text;
  }
}
