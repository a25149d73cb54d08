// Stand-in for CalendarView 1.x's month config (1.x is not served).
package model

import java.time.DayOfWeek
import java.time.YearMonth
import kotlinx.coroutines.Job

data class CalendarConfig(
    val outDateStyle: Any?,
    val inDateStyle: Any?,
    val maxRowCount: Int,
    val startMonth: YearMonth,
    val endMonth: YearMonth,
    val firstDayOfWeek: DayOfWeek,
    val hasBoundaries: Boolean,
    val job: Job,
)
