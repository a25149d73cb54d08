/*
 * Describes a timeslot grid row for one date.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.TopGap
import java.time.LocalDate

/**
 * Decorations sits in the constructor, so it takes part in equality and a changed gap counts as
 * changed content.
 */
data class BookingChooseTimeSingleApptTimeslotsGridWorkingItem(
        val columns: Int,
        val date: LocalDate,
        val timeslots: List<Timeslot>,
        override var decorations: List<Decoration> = listOf(TopGap.xxxLargeGap),
) : SquireListItem, HasDecorations {

    /**
     * Matching is by type alone, so a new date or timeslot list updates the existing row in place.
     */
    override fun isSameItem(item: SquireListItem) = item is BookingChooseTimeSingleApptTimeslotsGridWorkingItem

    override fun isContentSame(item: SquireListItem) = this == item
}
