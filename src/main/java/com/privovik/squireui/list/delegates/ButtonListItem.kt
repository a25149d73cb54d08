/*
 * Describes a button row: text, colour, shape, optional decorations and an optional click action,
 * keyed by its id.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Color
import com.privovik.resources.Shape
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ButtonListItem(
    val id: String,
    val title: Text,
    val buttonColor: Color,
    val shape: Shape,
    override var decorations: List<Decoration> = emptyList(),
    val onClick: (() -> Unit)? = null,
) : SquireUniqueListItem(), HasDecorations {

    /**
     * Items that share an id share a key, even if their other fields differ.
     */
    override val uniqueKey: String get() = id
}
