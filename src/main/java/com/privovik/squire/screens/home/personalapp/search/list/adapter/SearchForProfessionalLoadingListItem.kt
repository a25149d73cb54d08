/*
 * Stands for the loading row in the search list. Its only state is its decorations.
 */
package com.privovik.squire.screens.home.personalapp.search.list.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class SearchForProfessionalLoadingListItem(override var decorations: List<Decoration>) :
    SquireListItem,
    HasDecorations {

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    /**
     * Matches any other loading item, whatever its decorations.
     */
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is SearchForProfessionalLoadingListItem
    }

    /**
     * Neither this class nor its interfaces define equals, so == compares references: a separate
     * instance always counts as changed content.
     */
    override fun isContentSame(item: SquireListItem): Boolean {
        return this == item
    }

}
