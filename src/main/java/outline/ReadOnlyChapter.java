/*
 * Presents a chapter whose pages can be read but not added through this wrapper. Every add method
 * throws UnsupportedOperationException, and everything else, including updatePages and log, is
 * forwarded to the wrapped chapter.
 */
package outline;

import java.util.Collections;
import java.util.List;

import pages.PageChapter;
import pages.PageConfig;
import pages.PageInfo;
import pages.PageItem;

public final class ReadOnlyChapter implements PageChapter {

    public final PageChapter chapter;
    public final List readOnlyPages;


    public ReadOnlyChapter(PageChapter chapter) {
        this.chapter = chapter;
        // This is an unmodifiable view over the wrapped chapter's page list, so pages added to
        // that chapter directly still show up here.
        this.readOnlyPages = Collections.unmodifiableList(chapter.getPages());
    }

    public PageConfig getConfig() {
        return this.chapter.getConfig();
    }

    public String getTitle() {
        return this.chapter.getTitle();
    }

    public List getPages() {
        return this.readOnlyPages;
    }

    public void addPage(PageItem pageElement) {
        throw new UnsupportedOperationException("cannot add page anymore");
    }

    public PageInfo getPageInfo(int pageId) {
        return this.chapter.getPageInfo(pageId);
    }

    public void addPages(List chapterPages) {
        throw new UnsupportedOperationException("cannot add page anymore");
    }

    public void addContent(ChapterContent content) {
        throw new UnsupportedOperationException("cannot add page anymore");
    }

    public void updatePages() {
        this.chapter.updatePages();
    }

    public void log() {
        this.chapter.log();
    }
}
