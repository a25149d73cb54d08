package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

/**
 * Fields are mapped onto the InputListItem contract by the overrides below; id serves as the list
 * key.
 */
data class EmailInputListItem(
    val id: String, override var decorations: List<Decoration> = emptyList(), override val title: Text,
    override val hint: Text, override val error: Text? = null, val value: String? = null,
    val background: Image? = null, val isEnabled: Boolean = true,
    val isFocused: Boolean = false,
) : InputListItem<String>() {

    override val backgroundImage: Image? get() = background
    /**
     * Must be unique across the list so diffing can tell items apart.
     */
    override val uniqueKey: String get() = id
    override val inputValue: String? get() = value
    override val isEditable: Boolean get() = isEnabled
    override val shouldFocus: Boolean get() = isFocused
}
