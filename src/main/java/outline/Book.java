/*
 * Holds a book's configuration and its ordered list of chapters, and routes chapter logging
 * through the configured title. addChapter creates a Chapter linked back to this book and appends
 * it, so chapter positions follow creation order. logChapters asks each chapter to log itself, and
 * each Chapter calls back into log here, which tags the logger with info.title before writing the
 * text.
 */
package outline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logs;
import pages.PageBook;
import pages.PageChapter;
import pages.PageConfig;

public final class Book implements PageBook {

    public final PageConfig info;
    public final ArrayList chapters = new ArrayList();

    public Book(PageConfig info) {
        this.info = info;
    }

    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || this.getClass() != obj.getClass()) return false;

        Book book = (Book)obj;
        // Equal only when both chapter lists and both configs are equal; the chapter lists are
        // compared element by element through list equality.
        return (this.chapters != null?this.chapters.equals(book.chapters):book.chapters == null)?(this.info != null?this.info.equals(book.info):book.info == null):false;
    }

    public int hashCode() {
        int result = this.chapters != null?this.chapters.hashCode():0;
        result = result * 31 + (this.info != null?this.info.hashCode():0);
        return result;
    }

    public PageConfig getConfig() {
        return this.info;
    }

    public List getChapters() {
        return this.chapters;
    }

    public int size() {
        return this.chapters.size();
    }

    public PageChapter getChapter(int pos) {
        return (PageChapter)this.chapters.get(pos);
    }

    public PageChapter addChapter() {
        Chapter chapter = new Chapter(this);
        this.chapters.add(chapter);
        return chapter;
    }

    public void logChapters() {
        Iterator it = this.chapters.iterator();

        while(it.hasNext()) {
            PageChapter chapter = (PageChapter)it.next();
            chapter.log();
        }

    }

    public void log(String content) {
        String title = this.info.title;
        Logs.logger.tag(title);
        Logs.logger.log(content);
    }
}
