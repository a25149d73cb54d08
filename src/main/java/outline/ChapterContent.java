/*
 * Gathers page items with optional header and footer text and turns them into the list a Chapter
 * stores. build emits a HeaderItem for prefix, then a FooterItem for suffix, then the collected
 * pages in their order.
 */
package outline;

import core.ExceptionMapper;

import entries.FooterItem;
import entries.HeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pages.PageItem;

public class ChapterContent {

    public final List pages;
    public String prefix;
    public String suffix;

    static {
        new ChapterContent((String)null);
    }

    public ChapterContent(String prefix) {
        this(prefix, new ArrayList());
    }

    public ChapterContent addPage(PageItem page) {
        this.pages.add(page);
        return this;
    }

    public List build() {
        // With no pages and no suffix the result is empty, even when a prefix is set.
        if(this.pages.isEmpty() && this.suffix == null) {
            return Collections.emptyList();
        } else {
            // The capacity leaves room for one item beyond the pages.
            ArrayList items = new ArrayList(this.pages.size() + 1);
            if(this.prefix != null) {
                ExceptionMapper.getItemFactory();
                String item = this.prefix;
                items.add(new HeaderItem(item));
            }

            if(this.suffix != null) {
                ExceptionMapper.getItemFactory();
                String suffixItem = this.suffix;
                items.add(new FooterItem(suffixItem));
            }

            items.addAll(this.pages);
            return items;
        }
    }

    public ChapterContent(String prefix, List pages) {
        this.prefix = prefix;
        this.pages = pages;
    }
}
