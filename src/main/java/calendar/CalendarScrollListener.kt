package calendar

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView

class CalendarScrollListener(
    private val calendarView: CalendarView,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) = Unit

    override fun a(
        newState: Int,
        recyclerView: RecyclerView,
    ) {
        // Only a settle to idle triggers u0.p(); per-frame onScrolled callbacks do nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.u0.p()
        }
    }
}
