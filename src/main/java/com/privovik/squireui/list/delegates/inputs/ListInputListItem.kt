/*
 * Describes an input list item whose value is itself a list of nested SquireListItems, with the
 * delegates that can render them.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Equality as a data class includes the delegates list and the mutable decorations.
 */
data class ListInputListItem(
    val id: String,
    override val title: Text,
    override val titleHint: Text? = null,
    override val hint: Text,
    override val error: Text? = null,
    override val value: List<SquireListItem> = emptyList(),
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override var decorations: List<Decoration> = emptyList(),
    val delegates: List<AdapterDelegate<List<SquireListItem>>>,
    override val isFocused: Boolean = false
) : InputListItem<List<SquireListItem>>() {

    /**
     * Identity comes from id alone, so a changed value keeps the same key.
     */
    override val uniqueKey: String get() = id
}
