/*
 * Models the single calendar row of the time selection list.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarDay
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.gap.TopGap
import java.time.LocalDate

/**
 * Equality covers only days, selectedDate and calendarMode, because decoration is declared in the
 * body rather than the constructor; two items differing only in decoration compare equal.
 */
data class BookingChooseTimeCalendarItem(
        val days: Set<BookingChooseTimeCalendarDay>,
        val selectedDate: LocalDate,
        val calendarMode: BookingChooseTimeCalendarWidget.CalendarMode,
) : SquireListItem, HasDecoration {

    override var decoration: Decoration = TopGap(R.dimen.gap_12)

    /**
     * Rebuilt on each read, so it always reflects the current decoration value.
     */
    override val decorations: List<Decoration>
        get() = listOf(decoration)

    /**
     * Any two calendar items count as the same row, so a new day set or selected date shows up as
     * a content change of that row, not a removal and an insertion.
     */
    override fun isSameItem(item: SquireListItem) = item is BookingChooseTimeCalendarItem

    override fun isContentSame(item: SquireListItem) =
            this == item
}
