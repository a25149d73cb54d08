/*
 * Holds what MonthDayBind draws for a clickable month-day cell: optional cell and bottom images, a
 * text color and auto-test info.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayAutoTestInfoItem
import com.privovik.squireui.widgets.calendar.DayItem

data class MonthDayItem(
    val dayAutoTestInfoItem: DayAutoTestInfoItem,
    val cellImage: Image?,
    val textColor: Color,
    val bottomImage: Image?
) : DayItem, ClickableDay
