/*
 * List model for a blank spacer row that can carry decorations.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import java.util.UUID

data class SpaceItem(override var decorations: List<Decoration> = emptyList()) : SquireUniqueListItem(),
    HasDecorations {
    /**
     * A random UUID per instance gives each spacer its own key. Because it is declared in the
     * body, data-class equals ignores it and copy gets a fresh one.
     */
    private val id = UUID.randomUUID().toString()

    override val uniqueKey = id
}
