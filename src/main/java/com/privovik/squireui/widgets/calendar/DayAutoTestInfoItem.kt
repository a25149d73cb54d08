package com.privovik.squireui.widgets.calendar

/**
 * A cell's state as UI tests read it from the cell's tags.
 */
data class DayAutoTestInfoItem(
    val dayOfMonth: Int?,
    val isToday: Boolean,
    val isSelected: Boolean,
    val isDayOff: Boolean,
    val isOutsideBookRange: Boolean,
    val availability: Double
)
