/*
 * A schedule calendar covering one month before the current month through six after. Its scroll
 * callback retitles the header, enables each arrow only when the widget is enabled and the
 * calendar can still scroll that way, then reports the month to monthListener. setEnabled pushes
 * state to the calendar and both arrows. DataProvider marks today, the selected day and days
 * before the first schedule date, reading all three through lambdas on each bind.
 */
package com.privovik.squireui.widgets.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.privovik.common.time.ShopDateTime
import com.privovik.squireui.R
import com.privovik.squireui.databinding.WidgetCalendarScheduleBinding
import com.privovik.squireui.utils.setTitleText
import com.privovik.squireui.widgets.MonthBinder
import com.privovik.squireui.widgets.calendar.delegates.DotTodayItem
import com.privovik.squireui.widgets.calendar.delegates.HiddenDayItem
import com.privovik.squireui.widgets.calendar.delegates.LabelDayItem
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayItem
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import com.privovik.squireui.widgets.calendar.delegates.UndisplayedDayItem
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.view.DaySize
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale

class ScheduleCalendarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CalendarWidget<SquireViewContainer>(context, attrs, defStyleAttr) {

    private val binding = WidgetCalendarScheduleBinding.inflate(LayoutInflater.from(context), this)
    override val calendarView: CalendarView = binding.calendar

    /**
     * Set only by the scroll listener; the arrow buttons step one month from it.
     */
    private var currentMonth: YearMonth = YearMonth.now()
    var monthListener: (YearMonth) -> Unit = {}

    val otherYearFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(context.getString(R.string.ma_calendar_month_format), Locale.getDefault())
    val sameYearFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(context.getString(R.string.ma_calendar_month_year_format), Locale.getDefault())

    /**
     * Compares the month's year with the year at the time of the call, so a month in the current
     * year uses sameYearFormatter and any other year uses otherYearFormatter.
     */
    val defaultTitleLabelProvider: (YearMonth) -> String = {
        if (YearMonth.now().year == it.year) {
            sameYearFormatter.format(it)
        } else {
            otherYearFormatter.format(it)
        }
    }
    /**
     * Fixed to the default; nothing here replaces it.
     */
    private val titleLabelProvider: (YearMonth) -> String = defaultTitleLabelProvider

    init {
        calendarView.outDateStyle = OutDateStyle.EndOfGrid

        calendarView.daySize = DaySize.SeventhWidth

        calendarView.monthHeaderBinder = MonthBinder()
        // canScrollHorizontally(-1) is false on the first laid-out month, so the previous arrow
        // turns off at the range start, and likewise next at the end. monthListener runs last,
        // after the title and arrows are updated.
        calendarView.monthScrollListener = {
            currentMonth = it.yearMonth
            binding.datesTitle.setTitleText(titleLabelProvider(currentMonth))

            val enable = isEnabled
            binding.previous.isEnabled = enable && binding.calendar.canScrollHorizontally(-1)
            binding.next.isEnabled = enable && binding.calendar.canScrollHorizontally(1)

            monthListener(currentMonth)
        }
        setupCalendar()

        binding.previous.setOnClickListener {
            val next = currentMonth.minusMonths(1)
            calendarView.smoothScrollToMonth(next)
        }
        binding.next.setOnClickListener {
            val previous = currentMonth.plusMonths(1)
            calendarView.smoothScrollToMonth(previous)
        }
    }

    private fun setupCalendar() {
        val currentMonth = YearMonth.now()
        // Built in June, this gives May through December, eight months in all.
        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth.plusMonths(6)
        // Takes the locale's week start, e.g. Monday for many European locales and Sunday for the
        // US.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        calendarView.setup(startMonth, endMonth, firstDayOfWeek)
        // Once the months are laid out, bring today into view
        calendarView.scrollToDate(LocalDate.now())
    }

    /**
     * The scroll listener reads isEnabled later, so arrows stay off while disabled. Enabling turns
     * both arrows on regardless of scroll position until the next scroll callback recomputes them.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.calendar.isEnabled = enabled
        binding.previous.isEnabled = enabled
        binding.next.isEnabled = enabled
        super.setEnabled(enabled)
    }

    companion object {
        const val zeroValue = 0
    }

    /**
     * All three inputs are lambdas evaluated per day, so changes appear on rebind;
     * firstScheduleDate must never return null.
     */
    class DataProvider(
        private val selectedDate: () -> LocalDate?,
        private val firstScheduleDate: () -> LocalDate,
        private val currentTime: () -> ShopDateTime?
    ) : ItemProvider {
        override fun getDayItem(day: CalendarDay): DayItem {
            // A null currentTime makes today null, so no day takes the today branch.
            val today = currentTime()?.date
            return if (day.position == DayPosition.MonthDate) {
                when {
                    // Branch order sets priority: today wins and carries whether it is also
                    // selected, e.g. today selected gives DotTodayItem(true). A selected date
                    // before firstScheduleDate still shows as selected rather than hidden.
                    today == day.date -> {
                        DotTodayItem(day.date == selectedDate())
                    }
                    selectedDate() == day.date -> {
                        SelectedDayItem
                    }
                    day.date.isBefore(firstScheduleDate()) -> {
                        HiddenDayItem
                    }
                    else -> {
                        LabelDayItem
                    }
                }
            } else {
                // Non-month days get UndisplayedDayItem, distinct from HiddenDayItem used for
                // in-month days before the schedule starts.
                UndisplayedDayItem
            }
        }
    }
}
