package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Creates a list item of a generic row with left and right texts.
 */
data class LeftRightTextsListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val left: Text,
    val right: Text,
    val rightBg: Image? = null,
    val rightTextSelectable: Boolean = false
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Keyed by id only; left, right and decorations do not affect identity, so rows with equal ids
     * are treated as the same item.
     */
    override val uniqueKey: String
        get() = id
}
