/*
 * Any two showcase placeholders count as the same row. As a data class whose only property is
 * decorations, they also count as the same content when their decorations are equal.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Placeholder for the showcase photos while the info loads.
 */
data class ProfessionalDetailsShowcaseLoadingListItem(
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {

    override fun isSameItem(item: SquireListItem): Boolean = item is ProfessionalDetailsShowcaseLoadingListItem
    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
