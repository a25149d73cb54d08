/*
 * Describes a text-input row whose value is a Text, mapping its own fields onto the InputListItem
 * properties that the binder reads.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

data class TextLabelInputListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val titleHint: Text? = null,
    override val hint: Text,
    override val value: Text? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val icon: Image? = null,
    val onClick: () -> Unit = {}
) : InputListItem<Text>() {
    // Keyed by id, so two rows with the same id share one key.
    override val uniqueKey: String
        get() = id

    override val backgroundImage: Image?
        get() = background

    override val inputValue: Text?
        get() = value

    // A disabled row is also made non-editable by the binder.
    override val isEditable: Boolean
        get() = isEnabled

    override val shouldFocus: Boolean
        get() = isFocused
}
