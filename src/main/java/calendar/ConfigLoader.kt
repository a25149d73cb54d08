package calendar

import com.kizitonwose.calendarview.CalendarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import model.CalendarConfig
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * Builds the calendar config bound to this scope's job, then applies it to
 * [calendarView] on the main thread and notifies [onLoaded].
 */
internal suspend fun CoroutineScope.loadConfig(
    calendarView: CalendarView,
    startMonth: YearMonth,
    endMonth: YearMonth,
    firstDayOfWeek: DayOfWeek,
    onLoaded: (() -> Unit)?,
) {

    val config = CalendarConfig(
        calendarView.outDateStyle,
        calendarView.inDateStyle,
        calendarView.maxRowCount,
        startMonth,
        endMonth,
        firstDayOfWeek,
        calendarView.hasBoundaries,
        requireNotNull(coroutineContext[Job]),
    )

    // View updates need the main thread. onLoaded runs after v0, so it sees the applied config.
    withContext(Dispatchers.Main) {

        calendarView.v0(config)

        onLoaded?.invoke()
    }
}
