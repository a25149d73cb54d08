/*
 * Placeholder row for the experience section that carries only the three titles and no values. Its
 * identity is set by its type rather than by a key.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsExperienceInfoLoadingListItem(
    val title1: Text,
    val title2: Text,
    val title3: Text,
    override var decorations: List<Decoration> = emptyList()
) : SquireListItem, HasDecorations {

    /**
     * Any two such items match by type alone, whatever their titles. Content equality uses data
     * class equals, which compares the titles and the decorations.
     */
    override fun isSameItem(item: SquireListItem): Boolean = item is ProfessionalDetailsExperienceInfoLoadingListItem
    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
