// Stand-in for a report's heading item (library code under an invented name).
package entries;

public final class HeaderItem extends TextItem {
  public HeaderItem(String text) {
    super(text);
  }
}
