package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.DayItem

import java.time.LocalDate

/**
 * The blocker is checked when the click happens, not when the wrapper is built, so setting or
 * clearing it later takes effect immediately.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun BookingChooseTimeCalendarWidgetOnDayClicked1(
  widget: BookingChooseTimeCalendarWidget,
  crossinline callback: (LocalDate, DayItem) -> Unit,
): (LocalDate, DayItem) -> Unit = { date, item ->
  // Day clicks are only forwarded while the widget has no blocking value set.
  if (widget.dayClickBlocker == null) callback(date, item)
}
