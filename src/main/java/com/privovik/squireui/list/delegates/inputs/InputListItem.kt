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
    abstract val inputValue: T?
    abstract val error: Text?
    abstract val shouldFocus: Boolean
    /**
     * When false, the field is shown but cannot be edited.
     */
    abstract val isEditable: Boolean
    abstract val backgroundImage: Image?
}
