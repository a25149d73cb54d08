/*
 * Holds a list item whose only state is its decorations, so a list can show an item made of
 * decorations alone. Both the item-comparison checks and the decoration setter work on that one
 * mutable list.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

public data class DecoratedListItem(
    override var decorations: List<Decoration>
) : SquireListItem, HasDecorations {
    /**
     * As a data class, equality compares only the decorations list, so content is the same exactly
     * when the decorations are equal.
     */
    override fun isContentSame(item: SquireListItem) = this == item
    /**
     * The item has no identifier, so any two DecoratedListItem instances count as the same item.
     */
    override fun isSameItem(item: SquireListItem): Boolean = item is DecoratedListItem

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    override fun toString(): String {
        return "DecoratedListItem(decorations=$decorations)"
    }
}
