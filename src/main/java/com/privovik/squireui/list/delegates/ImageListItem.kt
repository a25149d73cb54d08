package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * [SquireUniqueListItem] that displays an [Image].
 * The [id] is used for [uniqueKey]
 */
data class ImageListItem(
    val id: String,
    val image: Image,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Keyed by id alone, so two items with equal ids count as the same row even with different
     * images.
     */
    override val uniqueKey: String
        get() = id
}
