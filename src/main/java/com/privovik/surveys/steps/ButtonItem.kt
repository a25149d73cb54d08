/*
 * List item for one score button, keyed in the list by its id, which the delegate also shows as
 * the button's text.
 */
package com.privovik.surveys.steps

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ButtonItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String
        get() = id
}
