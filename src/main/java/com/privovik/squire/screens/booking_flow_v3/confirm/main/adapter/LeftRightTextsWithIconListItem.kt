/*
 * A list row with left and right texts, an optional icon and decorations, keyed by id and compared
 * by value over all five fields.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class LeftRightTextsWithIconListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val left: Text,
    val right: Text,
    val icon: Image? = null
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key uses only the id, while equals compares every field, so a same-id item with changed
     * text keeps its key but is not equal.
     */
    override val uniqueKey: String get() = id

    /**
     * Folds each field in with multiplier 31, a null icon adding 0; it covers the same fields as
     * equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + decorations.hashCode()
        result = result * 31 + left.hashCode()
        result = result * 31 + right.hashCode()
        result = result * 31 + (icon?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeftRightTextsWithIconListItem) return false

        if (id != other.id) return false
        if (decorations != other.decorations) return false
        if (left != other.left) return false
        if (right != other.right) return false
        if (icon != other.icon) return false

        return true
    }

    override fun toString(): String {
        return "LeftRightTextsWithIconListItem(id=$id, decorations=$decorations, left=$left, right=$right, icon=$icon)"
    }


}
