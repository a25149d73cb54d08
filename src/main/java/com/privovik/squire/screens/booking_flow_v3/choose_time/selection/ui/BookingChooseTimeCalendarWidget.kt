package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.WeekDayBinder
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.databinding.WidgetBookingChooseTimeCalendarBinding
import com.privovik.squireui.widgets.MonthBinder
import com.privovik.squireui.widgets.calendar.CalendarWidget
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Depth-first search that returns the first CalendarView found, or null when the tree holds none.
 */
private fun findCalendarView(rv: ViewGroup): CalendarView? {
    var cal: CalendarView? = null
    for (i in 0 until rv.childCount) {
        // getChildAt returns null past childCount, which this loop never reaches.
        val child = rv.getChildAt(i) ?: throw IndexOutOfBoundsException()
        when (child) {
            is CalendarView -> cal = child
            is ViewGroup -> cal = findCalendarView(child)
        }
        if (cal != null) {
            break
        }
    }
    return cal
}

/**
 * The choose-time calendar: a month grid or a single week row. The screen hands it the days, the
 * selected date and the mode; each day's look comes from [BookingChooseTimeDataProvider].
 */
class BookingChooseTimeCalendarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CalendarWidget<SquireViewContainer>(context, attrs, defStyleAttr) {

    sealed class CalendarMode {
        data class Month(val month: YearMonth) : CalendarMode()
        data class Week(val week: LocalDate) : CalendarMode()
    }

    interface OnCalendarListener {
        fun onTodayDateClicked()
        fun onVisibleMonthUpdated(month: YearMonth)
    }

    private val binding = WidgetBookingChooseTimeCalendarBinding.inflate(LayoutInflater.from(context), this)
    override val calendarView: CalendarView = binding.calendar

    var providedItems: Set<BookingChooseTimeCalendarDay>? = null
    var providedSelection: LocalDate? = null
    var providedState: CalendarMode? = null

    /**
     * While set, day taps are dropped.
     */
    var dayClickBlocker: Any? = null
    var selectedDateAnimation: SelectedDateAnimationType = SelectedDateAnimationType.Showing
    val selectedDate: LocalDate? get() = providedSelection

    init {
        calendarView.monthHeaderBinder = MonthBinder()
        setupDays(BookingChooseTimeCalendarWidgetViewContainerCreator1)
        // The week row draws its days as the month grid does.
        binding.weekCalendar.dayBinder = object : WeekDayBinder<SquireViewContainer> {
            override fun create(view: View) = BookingChooseTimeCalendarWidgetViewContainerCreator1(view)
            override fun bind(container: SquireViewContainer, data: WeekDay) =
                bindDay(container, CalendarDay(data.date, DayPosition.MonthDate))
        }
        addDelegate(HiddenDayFilter, HiddenDayBinderSetup(Color.ResColor(R.color.calendar_day_hidden_text)))
        addDelegate(MonthDayPredicate, MonthDayBinderInit)
        addDelegate(WeekDayPredicate, WeekDayBinderInit)
    }

    /**
     * Taps on a day go to [onDateClicked] unless [dayClickBlocker] is set; the month the calendar
     * shows goes to [listener]; the arrow beside the week runs [onExpandToMonthView].
     */
    fun setup(shopZoneId: ZoneId, isGroupAppt: Boolean, listener: OnCalendarListener, onExpandToMonthView: () -> Unit, onDateClicked: (LocalDate) -> Unit) {
        itemProvider = BookingChooseTimeDataProvider(
            shopZoneId,
            { providedItems },
            { providedSelection },
            { null },
            { providedState!! },
            { selectedDateAnimation },
            { isGroupAppt }
        )
        onDayClicked = BookingChooseTimeCalendarWidgetOnDayClicked1(this) { date, _ -> onDateClicked(date) }
        calendarView.monthScrollListener = { listener.onVisibleMonthUpdated(it.yearMonth) }
        binding.expandToMonthView.setOnClickListener { onExpandToMonthView() }
    }

    /**
     * The calendar spans the months (or weeks) of the given days, the selected date and the mode's
     * own month (and the next) or week, and shows the mode's one.
     */
    fun render(days: Set<BookingChooseTimeCalendarDay>, selectedDate: LocalDate, calendarMode: CalendarMode) {
        providedItems = days
        providedSelection = selectedDate
        providedState = calendarMode
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val dates = days.map { it.date } + selectedDate
        calendarView.isVisible = calendarMode is CalendarMode.Month
        binding.weekCalendar.isVisible = calendarMode is CalendarMode.Week
        binding.expandToMonthView.isVisible = calendarMode is CalendarMode.Week
        when (calendarMode) {
            is CalendarMode.Month -> {
                // The month after the shown one is in reach, so a swipe to it loads it.
                val months = dates.map { YearMonth.from(it) } + calendarMode.month + calendarMode.month.plusMonths(1)
                calendarView.setup(months.min(), months.max(), firstDayOfWeek)
                calendarView.scrollToMonth(calendarMode.month)
            }
            is CalendarMode.Week -> {
                val weekDates = dates + calendarMode.week
                binding.weekCalendar.setup(weekDates.min(), weekDates.max(), firstDayOfWeek)
                binding.weekCalendar.scrollToWeek(calendarMode.week)
            }
        }
    }

    companion object {
        /**
         * Draws the selected day again, so it picks up the current animation type.
         */
        fun updateCalendar(calendarView: CalendarView, selectedDate: LocalDate?) {
            if (selectedDate != null) calendarView.notifyDateChanged(selectedDate) else calendarView.notifyCalendarChanged()
        }
    }
}
