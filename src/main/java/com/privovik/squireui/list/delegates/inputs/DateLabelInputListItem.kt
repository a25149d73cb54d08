/*
 * Describes a date input row: a title, a hint, an optional date value, an error, a background, an
 * icon and a pattern resource, plus the enabled and focus flags.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import java.time.temporal.TemporalAccessor

/**
 * Input list item holding a date value.
 */
data class DateLabelInputListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val value: TemporalAccessor? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    val icon: Image? = null,
    val patternRes: Int,
    override val isFocused: Boolean = false,
) : InputListItem<TemporalAccessor>() {

    /**
     * Only id makes up uniqueKey; changes to value, error or any other field leave the key the
     * same.
     */
    override val uniqueKey: String get() = id
}
