package com.privovik.squireui.widgets.calendar

/**
 * What one calendar cell shows; an ItemProvider gives one for each day and the widget picks the
 * delegate whose predicate accepts it.
 */
interface DayItem
