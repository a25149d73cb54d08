// Stand-in for a report library's book of chapters (library code under an invented name).
package pages;

public interface PageBook {
  PageConfig getConfig();

  java.util.List getChapters();

  int size();

  PageChapter getChapter(int pos);

  PageChapter addChapter();

  void logChapters();

  void log(String content);
}
