package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.DayItem

// Tells whether the item is a hidden day
object HiddenDayFilter : Function1<DayItem, Boolean> {
    /**
     * True only for HiddenDayItem, whether it came from a past date or an unknown mode.
     */
    override fun invoke(item: DayItem): Boolean {
        return item is HiddenDayItem
    }
}
