/*
 * Describes an error row with an optional title, a message, a retry flag and one decoration. It is
 * keyed by id for identity and exposes its single decoration as a list.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

class ErrorListItem(
    val id: String,
    val title: Text?,
    val message: Text,
    val isRetryAvailable: Boolean = false,
    override var decoration: Decoration = None
) : SquireUniqueListItem(), HasDecoration {
    /**
     * The list is rebuilt on each read, so it always reflects the current decoration.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)

    override val uniqueKey: String
        get() = id
}
