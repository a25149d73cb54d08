/*
 * Holds the data for one icon-title preference row: id, icon, title, an optional description, the
 * isPreferenceEnabled and isEditable flags, and decorations. The id is returned as the row's
 * unique key.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class IconTitlePreferenceListItem(
    val id: String,
    val icon: Image?,
    val title: Text,
    val description: Text? = null,
    val isPreferenceEnabled: Boolean,
    val isEditable: Boolean = true,
    override var decorations: List<Decoration> = listOf(),
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String
        get() = id
}
