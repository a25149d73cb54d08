/*
 * A list item holding the state of a duration input, whose identity comes from id alone.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import java.time.Duration

/**
 * decorations is a var, so replacing it after construction changes this item's equals and
 * hashCode.
 */
public data class DurationInputListItem(
    val id: String,
    val duration: Duration? = null,
    val error: Text? = null,
    val isEnabled: Boolean = true,
    val title: Text = Text.ResText(resId = R.string.generic_duration),
    val hourHint: Text? = Text.ResText(resId = R.string.generic_duration_hours),
    val minutesHint: Text? = Text.ResText(resId = R.string.generic_duration_minutes),
    val hoursStart: Long = 0,
    val hoursEnd: Long = 24,
    val minutesStart: Long = 0,
    val minutesEnd: Long = 59,
    val minutesStep: Long = 5,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Two items with the same id share a unique key even when their value, error or bounds differ,
     * so the key alone cannot tell them apart.
     */
    override val uniqueKey: String
        get() = id
}
