/*
 * Stands for the trouble row in the search list, built the same way as the loading row.
 */
package com.privovik.squire.screens.home.personalapp.search.list.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class SearchForProfessionalTroubleListItem(override var decorations: List<Decoration>) :
    SquireListItem,
    HasDecorations {

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    /**
     * Matches any trouble item by type alone.
     */
    override fun isSameItem(item: SquireListItem): Boolean {
        return item is SearchForProfessionalTroubleListItem
    }

    /**
     * This is reference equality, because the class defines no equals, so a new instance always
     * differs in content.
     */
    override fun isContentSame(item: SquireListItem): Boolean {
        return this == item
    }

}
