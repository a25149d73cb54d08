/*
 * List item for a rich text input, with its text, error, value, background and action state.
 * Decorations are its only mutable field, and the id serves as its uniqueKey.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

public data class RichInputListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    val initialActionImage: Image? = null,
    val isLoading: Boolean = false,
    val isCompleted: Boolean = false,
    override val isFocused: Boolean = false,
    val onActionClick: (String?) -> Unit = {},
) : InputListItem<String>() {

    override val uniqueKey: String get() = id

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        // The passed list is stored as is, not copied. Decorations is a constructor property, so
        // it takes part in equals and hashCode.
        this.decorations = decorations
    }
}
