package com.privovik.squireui.widgets.calendar

import com.kizitonwose.calendar.core.CalendarDay

/**
 * Gives the item of each day; it is asked again on every bind, so a redraw shows current state.
 */
interface ItemProvider {
    fun getDayItem(day: CalendarDay): DayItem
}
