/*
 * A list row with left and right texts and a right-side loading flag, whose identity comes from
 * id.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

public data class LeftRightTextsLoadingListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    public val left: Text,
    public val right: Text,
    public val rightLoading: Boolean = false,
) : SquireUniqueListItem(), HasDecorations {

    /**
     * Only id forms this key, so the texts, decorations and rightLoading do not change it.
     */
    override val uniqueKey: String get() = id
}
