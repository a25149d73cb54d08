/*
 * Holds the header's days container, looked up once per view; the !! fails at construction if the
 * layout lacks it.
 */
package com.privovik.squireui.widgets

import android.view.View
import android.view.ViewGroup
import com.kizitonwose.calendar.view.ViewContainer
import com.privovik.squireui.R

class MonthViewContainer(view: View) : ViewContainer(view) {
    val daysContainer: ViewGroup = view.findViewById(R.id.calendar_days_container)!!
}
