/*
 * List model for a text-block row holding a title and decorations.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class TextBlockListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val title: Text
) : SquireUniqueListItem(),
    HasDecorations {
    /**
     * The caller-supplied id is the unique key; unlike SpaceItem, it stays the same across copies.
     */
    override val uniqueKey = id
}
