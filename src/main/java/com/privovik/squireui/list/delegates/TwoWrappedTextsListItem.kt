/*
 * Models a list row with two texts, keyed by its id, with a list of decorations that can be
 * replaced. The id serves as the unique key, while equality and hashing cover the id, the
 * decorations and both texts, so two rows with the same key are unequal when any of these differ.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class TwoWrappedTextsListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val first: Text,
    val second: Text
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() {
        return id
    }

    /**
     * Stores the given list itself, so later changes to that list show through decorations.
     */
    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwoWrappedTextsListItem) return false
        if (id != other.id) return false
        if (decorations != other.decorations) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + decorations.hashCode()
        result = 31 * result + first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    override fun toString(): String {
        return "TwoWrappedTextsListItem(id=$id, decorations=$decorations, first=$first, second=$second)"
    }
}
