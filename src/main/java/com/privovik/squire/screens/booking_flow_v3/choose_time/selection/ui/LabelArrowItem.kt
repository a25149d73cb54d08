package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayItem

/**
 * The arrow cell that stands on the arrow date instead of the day's number; it holds no state, so
 * one instance serves every cell.
 */
class LabelArrowItem private constructor() : DayItem, ClickableDay {
    companion object {
        val instance = LabelArrowItem()
    }
}
