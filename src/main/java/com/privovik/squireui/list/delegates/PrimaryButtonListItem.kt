package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

/**
 * This class represents a list item with a primary button.
 *
 * @param id: the unique identifier of this button.
 * @param title: the title of this button.
 * @param isEnabled: Indicates if the button is enabled or not.
 * @param decoration: the decoration of this item.
 */
data class PrimaryButtonListItem(
        val id: String,
        val title: Text,
        override var decoration: Decoration = None,
        val isEnabled: Boolean = true
) : SquireUniqueListItem(), HasDecoration {

    /**
     * Identity is the id alone; a changed title or enabled flag keeps the same key.
     */
    override val uniqueKey: String get() {
        return id
    }

    /**
     * There is always exactly one decoration in this list, None by default.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)
}
