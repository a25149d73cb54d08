/*
 * Holds the row of extra actions below a date's timeslots.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import java.time.LocalDate

/**
 * Every property, decoration included, is in the constructor, so all of them feed into equality;
 * toggling waitingListButtonSelected from false to true makes isContentSame return false.
 */
data class BookingTimesAdditionalItemsItem(
        override var decoration: Decoration,
        val columns: Int,
        val date: LocalDate,
        val showNextTimeButton: Boolean,
        val showWaitingListButton: Boolean,
        val waitingListButtonSelected: Boolean,
) : SquireListItem, HasDecoration {

    override val decorations: List<Decoration>
        get() = listOf(decoration)

    /**
     * Matching is by type only, so the flags update this one row rather than replacing it.
     */
    override fun isSameItem(item: SquireListItem) = item is BookingTimesAdditionalItemsItem

    override fun isContentSame(item: SquireListItem) =
            this == item
}
