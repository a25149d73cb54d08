/*
 * Selects day items that are MonthDayItem instances and returns false for every other type.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.DayItem

val MonthDayPredicate: (DayItem) -> Boolean = { item -> item is MonthDayItem }
