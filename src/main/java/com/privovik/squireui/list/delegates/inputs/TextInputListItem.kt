/*
 * Holds everything one text input row of a list shows: its title, hint, optional error, current
 * string value, background, and enabled and focused flags.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

/**
 * List item for a plain text input with a [String] value.
 */
data class TextInputListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
) : InputListItem<String>() {

    /**
     * The key is the id alone, so editing the value or flags of a copy keeps the same key.
     */
    override val uniqueKey: String get() = id
}
