package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * A row with a title and a check mark on the side that [gravity] names.
 */
data class CheckboxListItem(
    val id: String,
    val title: Text,
    val checked: Boolean,
    val enabled: Boolean = true,
    val gravity: CheckboxGravity = CheckboxGravity.RIGHT,
    override var decorations: List<Decoration> = emptyList(),
    val onClick: (() -> Unit)? = null,
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String get() = id

    enum class CheckboxGravity { LEFT, RIGHT }
}
