/*
 * Swallows every fling on the calendar.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.CalendarView

class DisableScroll3(private val calendarView: CalendarView) : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        this.calendarView.stopScroll()
        // Returning true marks the fling as handled, so the list starts no fling of its own.
        return true
    }
}
