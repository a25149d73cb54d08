/*
 * Marks a calendar day that carries only auto-test info, with no image or color fields to draw.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.privovik.squireui.widgets.calendar.DayAutoTestInfoItem
import com.privovik.squireui.widgets.calendar.DayItem

data class HiddenDayItem(
    val dayAutoTestInfoItem: DayAutoTestInfoItem
) : DayItem
