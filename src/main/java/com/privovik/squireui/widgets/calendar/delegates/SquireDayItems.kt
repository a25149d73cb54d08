package com.privovik.squireui.widgets.calendar.delegates

import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayItem

/** A plain day. */
object LabelDayItem : DayItem, ClickableDay

/** The selected day. */
object SelectedDayItem : DayItem, ClickableDay

/** Today, flagged when it is also the selected day. */
data class DotTodayItem(val isSelected: Boolean) : DayItem, ClickableDay

/** The first day of a range. */
object RangeStartDayItem : DayItem, ClickableDay

/** A day inside a range. */
object RangeMiddleDayItem : DayItem, ClickableDay

/** The last day of a range. */
object RangeEndDayItem : DayItem, ClickableDay

/** A day that can't be picked. */
object HiddenDayItem : DayItem

/** A day of a neighbouring month. */
object UndisplayedDayItem : DayItem
