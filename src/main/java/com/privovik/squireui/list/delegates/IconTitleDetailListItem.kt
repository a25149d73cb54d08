/*
 * Holds the data for a row with an optional icon, a title, a detail text and a clickable flag; its
 * unique key is its id, and decorations default to an empty list.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class IconTitleDetailListItem(

    val id: String,
    val icon: Image?,
    val title: Text,
    val detail: Text,
    val isClickable: Boolean,

    override var decorations: List<Decoration> = listOf()

) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() = id
}
