/*
 * Placeholder for the header row. It has no data except its decorations.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsInfoLoadingListItem(
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {

    /**
     * Every instance matches any other by type, so at most one of these can be told apart in a
     * list.
     */
    override fun isSameItem(item: SquireListItem): Boolean = item is ProfessionalDetailsInfoLoadingListItem
    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
