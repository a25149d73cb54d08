package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.view.ViewGroup
import com.kizitonwose.calendarview.CalendarView

/**
 * Depth-first search that returns the first CalendarView found, or null when the tree holds none.
 */
private fun findCalendarView(rv: ViewGroup): CalendarView? {
    var cal: CalendarView? = null
    for (i in 0 until rv.childCount) {
        // getChildAt returns null past childCount, which this loop never reaches.
        val child = rv.getChildAt(i) ?: throw IndexOutOfBoundsException()
        when (child) {
            is CalendarView -> cal = child
            is ViewGroup -> cal = findCalendarView(child)
        }
        if (cal != null) {
            break
        }
    }
    return cal
}
