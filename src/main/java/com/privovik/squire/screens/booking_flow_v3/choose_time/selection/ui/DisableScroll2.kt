/*
 * Stops a drag on the list as soon as one starts, without taking over touch events.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DisableScroll2 : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // 1: the list is being dragged
        if (rv.scrollState == 1) {
            rv.stopScroll()
        }
        // Returning false means no event is ever intercepted, so taps still reach the day cells.
        return false
    }
}
