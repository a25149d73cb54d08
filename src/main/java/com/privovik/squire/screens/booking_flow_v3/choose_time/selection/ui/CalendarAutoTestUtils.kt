/*
 * Copies a day's test info onto its cell as view tags under fixed ids, so UI tests can read a
 * cell's state without inspecting its drawing.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squire.R
import com.privovik.squireui.widgets.DayCell
import com.privovik.squireui.widgets.calendar.DayAutoTestInfoItem

fun DayCell.setAutoTestTags(item: DayAutoTestInfoItem) {
    // The day of month may be null, and is then stored as a null tag.
    this.setTag(R.id.calendar_auto_test_day_of_month, item.dayOfMonth)
    this.setTag(R.id.calendar_auto_test_today, item.isToday)
    this.setTag(R.id.calendar_auto_test_selected, item.isSelected)
    this.setTag(R.id.calendar_auto_test_availability, item.availability)
    this.setTag(R.id.calendar_auto_test_is_day_off, item.isDayOff)
    this.setTag(R.id.calendar_auto_test_outside_bookable, item.isOutsideBookRange)
}
