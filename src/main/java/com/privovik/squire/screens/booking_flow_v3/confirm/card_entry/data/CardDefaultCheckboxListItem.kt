/*
 * Holds the state of one checkbox row in a list: an id, a title text, a checked flag and
 * decorations. The id doubles as the row's unique key, and two rows are equal when all four values
 * match.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class CardDefaultCheckboxListItem(
    val id: String,
    val title: Text,
    val isChecked: Boolean,
    override var decorations: List<Decoration> = emptyList()
): SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String = id

    /**
     * Equality also compares the mutable decorations, so replacing them makes a row unequal to an
     * earlier copy with the same id, title and checked state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDefaultCheckboxListItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (isChecked != other.isChecked) return false
        if (decorations != other.decorations) return false

        return true
    }

}
