// Stand-in for CalendarView 1.x's CalendarView, with the settings its month config is built from (1.x is not served; the app's calendars use 2.5.0).
package com.kizitonwose.calendarview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import model.CalendarConfig

class CalendarView(context: Context) : RecyclerView(context) {
    var outDateStyle: Any? = null
    var inDateStyle: Any? = null
    var maxRowCount: Int = 6
    var hasBoundaries: Boolean = true
    var config: CalendarConfig? = null

    fun v0(config: CalendarConfig) {
        this.config = config
    }
}
