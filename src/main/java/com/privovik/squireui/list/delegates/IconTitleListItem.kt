/*
 * Holds the data for one icon-title row: an id, a title and images that are resolved against a
 * context at bind time, loading and enabled flags, and decorations. The action icon defaults to a
 * themed right arrow, and setting it to null makes iconTitleItemDelegate disable the row.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class IconTitleListItem(
    val id: String,
    override var decorations: List<Decoration> = listOf(),
    val icon: Image?,
    val title: Text,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val actionIcon: Image? = Image.TintedImage(
        Color.ThemeColor(R.attr.sqIconAction), Image.ResImage(R.drawable.ic_arrow_right)
    ),
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The id doubles as the key that tells list entries apart.
     */
    override val uniqueKey: String
        get() = id
}
