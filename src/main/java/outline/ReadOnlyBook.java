/*
 * Wraps a PageBook so that its chapter list cannot be changed through the wrapper. The constructor
 * snapshots the wrapped book's chapters once, wraps each in a ReadOnlyChapter and exposes that
 * list as unmodifiable, and addChapter always throws. Size, config, chapter lookup and logging go
 * straight to the wrapped book.
 */
package outline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pages.PageBook;
import pages.PageChapter;
import pages.PageConfig;

public final class ReadOnlyBook implements PageBook {

    public final PageBook book;
    public final List chapters;


    public ReadOnlyBook(PageBook book) {
        this.book = book;
        // Chapters added to the wrapped book later are missing from this snapshot, while size()
        // still reports the wrapped book's current count.
        ArrayList readOnlyChapters = new ArrayList(book.size());
        Iterator it = book.getChapters().iterator();

        while(it.hasNext()) {
            PageChapter chapter = (PageChapter)it.next();
            readOnlyChapters.add(new ReadOnlyChapter(chapter));
        }

        this.chapters = Collections.unmodifiableList(readOnlyChapters);
    }

    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || this.getClass() != obj.getClass()) return false;

        ReadOnlyBook that = (ReadOnlyBook)obj;
        return (this.book != null?this.book.equals(that.book):that.book == null)?(this.chapters != null?this.chapters.equals(that.chapters):that.chapters == null):false;
    }

    public int hashCode() {
        int result = this.book != null?this.book.hashCode():0;
        result = result * 31 + (this.chapters != null?this.chapters.hashCode():0);
        return result;
    }

    public PageConfig getConfig() {
        return this.book.getConfig();
    }

    public List getChapters() {
        return this.chapters;
    }

    public int size() {
        return this.book.size();
    }

    public PageChapter getChapter(int pos) {
        // Returns the wrapped book's own chapter, not the ReadOnlyChapter held in the snapshot
        // list.
        return this.book.getChapter(pos);
    }

    public PageChapter addChapter() {
        throw new UnsupportedOperationException("cannot change page in use");
    }

    public void logChapters() {
        this.book.logChapters();
    }

    public void log(String content) {
        this.book.log(content);
    }
}
