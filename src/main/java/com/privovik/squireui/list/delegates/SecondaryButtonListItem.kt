/*
 * List model for a secondary-button row, carrying a title, a decoration and an enabled flag.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

data class SecondaryButtonListItem(
    val id: String,
    val title: Text,
    override var decoration: Decoration = None,
    val isEnabled: Boolean = true
) : SquireUniqueListItem(), HasDecoration {
    /**
     * The caller's id serves as the unique key, so duplicate ids give duplicate keys.
     */
    override val uniqueKey = id
}
