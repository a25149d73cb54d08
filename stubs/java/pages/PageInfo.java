// Stand-in for a report library's page info (library code under an invented name).
package pages;

public interface PageInfo {
  int getId();
}
