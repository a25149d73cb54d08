package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

/**
 * This class represents a list item with a primary button and a processing indicator.
 *
 * @param id: the unique identifier of this button.
 * @param title: the title of this button.
 * @param isProcessing: Indicates if the processing indicator is shown as loading.
 * @param isEnabled: Indicates if the button is enabled or not.
 * @param decoration: the decoration of this item.
 */
data class PrimaryButtonIndicatorListItem(
        private val id: String,
        val title: Text,
        val isProcessing: Boolean = false,
        val isEnabled: Boolean = true,
        override var decoration: Decoration = None,
) : SquireUniqueListItem(), HasDecoration {

    /**
     * The key comes from id alone, so two items with the same id but different title or state
     * count as the same entry.
     */
    override val uniqueKey: String get() {
        return id
    }

    /**
     * Wraps the single decoration in a list, so there is always exactly one entry, possibly None.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)
}
