package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Base for input rows; T is the type of the value the field holds.
 */
abstract class InputListItem<T> : SquireUniqueListItem(), HasDecorations {
    abstract val title: Text
    abstract val hint: Text?
    open val titleHint: Text? = null
    /**
     * Null means the field has no value.
     */
    open val inputValue: T? get() = value
    abstract val error: Text?
    open val shouldFocus: Boolean get() = isFocused
    /**
     * When false, the field is shown but cannot be edited.
     */
    open val isEditable: Boolean get() = isEnabled
    open val backgroundImage: Image? get() = background

    /**
     * The same four values under the names that some items and delegates use; each item gives
     * one name of each pair, and the other reads it.
     */
    open val value: T? get() = inputValue
    open val isFocused: Boolean get() = shouldFocus
    open val isEnabled: Boolean get() = isEditable
    open val background: Image? get() = backgroundImage
}
