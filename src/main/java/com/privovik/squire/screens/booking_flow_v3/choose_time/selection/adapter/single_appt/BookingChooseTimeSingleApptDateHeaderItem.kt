/*
 * Header row showing the chosen date and its availability summary, each of which may be null while
 * data loads. Every instance is treated as the same list row, so a change in text updates the
 * existing header in place.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.single_appt

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.TopGap

data class BookingChooseTimeSingleApptDateHeaderItem(
    val dateText: Text?,
    val descriptionText: Text?
) : SquireListItem, HasDecoration {

    /**
     * Mutable and not a constructor property, so it is excluded from data-class equality used by
     * isContentSame.
     */
    override var decoration: Decoration = TopGap.largeGap

    override val decorations: List<Decoration>
        get() = listOf(decoration)

    /**
     * Matches any other header regardless of its texts.
     */
    override fun isSameItem(item: SquireListItem): Boolean = item is BookingChooseTimeSingleApptDateHeaderItem
    override fun isContentSame(item: SquireListItem): Boolean = this == item
}
