package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import ib.b_2

/**
 * An input whose value is a list of nested list items, rendered through the given delegates.
 */
data class ListInputListItem(
    override val id: String,
    override val title: Text,
    override val titleHint: Text? = null,
    override val hint: Text,
    override val error: Text? = null,
    override val value: List<SquireListItem> = emptyList(),
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override var decorations: List<Decoration> = emptyList(),
    val delegates: List<b_2>,
    override val isFocused: Boolean = false
) : InputListItem<List<SquireListItem>>()
