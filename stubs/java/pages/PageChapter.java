// Stand-in for a report library's chapter (library code under an invented name).
package pages;

public interface PageChapter {
  PageConfig getConfig();

  String getTitle();

  java.util.List getPages();

  void addPage(PageItem page);

  PageInfo getPageInfo(int pageId);

  void addPages(java.util.List pages);

  void addContent(outline.ChapterContent content);

  void updatePages();

  void log();
}
