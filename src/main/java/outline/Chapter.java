/*
 * Collects a chapter's pages in insertion order and indexes their info by id. Pages arrive through
 * addPage, either directly or via addPages and addContent, which first expand a ChapterContent
 * into page items. log and toString render the pages as text with buildText, and log then hands
 * that text to the owning book. updatePages asks every stored page to update, in list order.
 */
package outline;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pages.PageChapter;
import pages.PageConfig;
import pages.PageInfo;
import pages.PageItem;

public final class Chapter implements PageChapter {

    public final LinkedList pages = new LinkedList();
    public final String title;
    public final SparseArray pagesById = new SparseArray();
    public final Book book;

    public Chapter(Book book) {
        this.book = book;
        // Every chapter gets the same fixed title, and that title passes the checks in buildText,
        // so a heading line is printed.
        this.title = "General";
    }

    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || this.getClass() != obj.getClass()) return false;

        Chapter chapter = (Chapter)obj;
        if(this.pages != null) {
            if(!this.pages.equals(chapter.pages)) {
                return false;
            }
        } else if(chapter.pages != null) {
            return false;
        }

        // Equality ignores pagesById and the owning book; only the page list and the title count.
        boolean equals = this.title == null?chapter.title == null:this.title.equals(chapter.title);
        return equals;
    }

    public int hashCode() {
        int pageHashCode = this.pages != null?this.pages.hashCode():0;
        int code = ((pageHashCode * 31) + (this.title != null?this.title.hashCode():0));
        return code;
    }

    public PageConfig getConfig() {
        return this.book.getConfig();
    }

    public String getTitle() {
        return this.title;
    }

    public List getPages() {
        return this.pages;
    }

    public void addPage(PageItem page) {
        if(page != null) {
            this.pages.add(page);
            PageInfo pageInfo = page.getInfo();
            // Only the first page seen for an id is indexed; a later page with the same id is
            // still appended to pages, but getPageInfo keeps returning the first one's info.
            int index = this.pagesById.indexOfKey(pageInfo.getId());
            if(index < 0) {
                this.pagesById.put(pageInfo.getId(), pageInfo);
            }
        }
    }

    public PageInfo getPageInfo(int pageId) {
        return (PageInfo)this.pagesById.get(pageId);
    }

    public void addPages(List pageItems) {
        Iterator it = pageItems.iterator();

        while(it.hasNext()) {
            PageItem pageItem = (PageItem)it.next();
            this.addPage(pageItem);
        }

    }

    public void addContent(ChapterContent chapterContent) {
        this.addPages(chapterContent.build());
    }

    public void updatePages() {
        Iterator it = this.pages.iterator();

        while(it.hasNext()) {
            PageItem pageItem = (PageItem)it.next();
            pageItem.update();
        }

    }

    public void log() {
        String chapterContent = buildText(this.pages, this.title);
        this.book.log(chapterContent);
    }

    public String toString() {
        return buildText(this.pages, this.title);
    }

    public static String buildText(LinkedList pages, String title) {
        StringBuilder buffer = new StringBuilder();
        // A null, blank or "<not set>" title produces no heading line. Example: title General with
        // page texts a and b gives "# General", then a, then b, each followed by a newline.
        if(title != null && !title.trim().isEmpty() && !"<not set>".equals(title)) {
            buffer.append("# ");
            buffer.append(title);
            buffer.append("\n");
        }

        Iterator it = pages.iterator();

        while(it.hasNext()) {
            PageItem page = (PageItem)it.next();
            // Pages whose text is null are skipped entirely and add no empty line.
            if(page.getText() != null) {
                buffer.append(page.getText());
                buffer.append("\n");
            }
        }

        return buffer.toString();
    }
}
