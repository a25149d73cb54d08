package calendar

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.CalendarView

class CalendarScrollListener(
    private val calendarView: CalendarView,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) = Unit

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Only a settle to idle tells the month scroll listener the visible month; per-frame onScrolled
        // callbacks do nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.findFirstVisibleMonth()?.let { calendarView.monthScrollListener?.invoke(it) }
        }
    }
}
