// Stand-in for a report's footer item (library code under an invented name).
package entries;

public final class FooterItem extends TextItem {
  public FooterItem(String text) {
    super(text);
  }
}
