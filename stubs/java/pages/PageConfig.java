// Stand-in for a report library's book settings (library code under an invented name).
package pages;

public class PageConfig {
  public Object title;
}
