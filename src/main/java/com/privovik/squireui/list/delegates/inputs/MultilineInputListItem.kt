/*
 * Describes a multiline text input row. Its getters map the constructor fields onto the names
 * InputListItem expects: value becomes inputValue, isEnabled becomes isEditable and isFocused
 * becomes shouldFocus.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

data class MultilineInputListItem(
    override val title: Text,
    override val hint: Text,
    override val value: String? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    val id: String,
    override var decorations: List<Decoration>,
    override val isFocused: Boolean = false,
    val maxLines: Int? = null
) : InputListItem<String>() {
    /**
     * The id is the item's unique key, so two items with the same id would collide.
     */
    override val uniqueKey: String
        get() = id
    override val backgroundImage: Image?
        get() = background
    override val inputValue: String?
        get() = value
    override val isEditable: Boolean
        get() = isEnabled
    override val shouldFocus: Boolean
        get() = isFocused
}
