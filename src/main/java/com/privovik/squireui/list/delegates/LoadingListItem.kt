/*
 * A loading row that carries one decoration. Any two LoadingListItem values count as the same
 * item, and their content matches when data-class equality holds.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration

public data class LoadingListItem(
    override var decoration: Decoration,
) : SquireListItem, HasDecoration {
    /**
     * Wraps the single decoration in a new list on each read, so a reassigned decoration shows up
     * at once.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)

    override fun isSameItem(item: SquireListItem): Boolean {
        return item is LoadingListItem
    }

    override fun isContentSame(item: SquireListItem): Boolean {
        return this == item
    }
}
