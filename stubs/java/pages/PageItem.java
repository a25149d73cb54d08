// Stand-in for a report library's page (library code under an invented name).
package pages;

public interface PageItem {
  PageInfo getInfo();

  void update();

  String getText();
}
