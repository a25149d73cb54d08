package com.privovik.squireui.widgets.calendar.delegates

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.ViewContainer
import com.privovik.squireui.R
import com.privovik.squireui.widgets.DayCell

/**
 * Holds the views of one day: the image cell and the day's number over it.
 */
open class SquireViewContainer(view: View) : ViewContainer(view) {
    val dayCell: DayCell = view.findViewById(R.id.calendar_day_cell)!!
    val textView: TextView = view.findViewById(R.id.calendar_day_text)!!
}
