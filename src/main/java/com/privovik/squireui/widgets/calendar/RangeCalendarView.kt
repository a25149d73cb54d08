/*
 * A date-range picker widget that inflates its layout into itself, hands the inner CalendarView to
 * CalendarWidget, and keeps a month title and previous/next arrows in step with scrolling.
 * RangeDataProvider turns each calendar day into a display item from the current range, reading
 * that range again on every call. Taps on the start-date field go to a lambda the caller sets.
 */
package com.privovik.squireui.widgets.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.privovik.common.time.LocalDateRange
import com.privovik.squireui.R
import com.privovik.squireui.databinding.WidgetRangeCalendarBinding
import com.privovik.squireui.widgets.MonthBinder
import com.privovik.squireui.widgets.calendar.delegates.HiddenDayItem
import com.privovik.squireui.widgets.calendar.delegates.LabelDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeEndDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeMiddleDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeStartDayItem
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayItem
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.view.DaySize
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

class RangeCalendarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CalendarWidget<SquireViewContainer>(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as root attaches the layout at construction; calendarView below is read
     * from binding, so this must stay declared first.
     */
    private val binding = WidgetRangeCalendarBinding.inflate(LayoutInflater.from(context), this)
    override val calendarView: CalendarView = binding.calendar

    var onStartDateClickListener: () -> Unit = {}
    /**
     * Holds the month last reported by the scroll listener and is the base for the arrow buttons;
     * before any scroll callback it is the month the view was built in.
     */
    private var currentMonth: YearMonth = YearMonth.now()
    private val monthFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(context.getString(R.string.ma_calendar_month_format), Locale.getDefault())

    init {
        // Out-dates pad the grid past the month's end; RangeDataProvider renders them as
        // HiddenDayItem because their position is not MonthDate.
        calendarView.outDateStyle = OutDateStyle.EndOfGrid

        // Days share the calendar's width; the height is the day layout's, ma_daySize.
        calendarView.daySize = DaySize.SeventhWidth

        calendarView.monthHeaderBinder = MonthBinder()
        // Updating currentMonth here keeps the arrows stepping from whatever month is actually on
        // screen, including after swipes.
        calendarView.monthScrollListener = {
            currentMonth = it.yearMonth
            binding.datesTitle.text = monthFormatter.format(currentMonth)
        }

        // Scrolls one month before currentMonth, e.g. March to February; the next button does the
        // reverse.
        binding.previous.setOnClickListener {
            val next = currentMonth.minusMonths(1)
            calendarView.smoothScrollToMonth(next)
        }
        binding.next.setOnClickListener {
            val previous = currentMonth.plusMonths(1)
            calendarView.smoothScrollToMonth(previous)
        }
        binding.startDate.patternRes = R.string.ma_input_date_pattern
        binding.endDate.patternRes = R.string.ma_input_date_pattern
        // Only the start field is given a click handler here.
        binding.startDate.setOnClickListener { onStartDateClickListener.invoke() }
    }

    /**
     * Places the drawable at the start of the title text; passing null removes it.
     */
    fun setIconDrawable(drawable: Drawable?) {
        binding.datesTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    companion object {
        const val zeroValue = 0
    }

    /**
     * datesRange is invoked on each getDayItem, so a new range shows up on the next rebind without
     * building a new provider.
     */
    class RangeDataProvider(
            private val datesRange: () -> LocalDateRange?
    ) : ItemProvider {
        override fun getDayItem(day: CalendarDay): DayItem {
            val range = datesRange()
            return if (day.position == DayPosition.MonthDate) {
                range?.let {
                    // With start and end both on the 10th, the 10th is SelectedDayItem. With start
                    // 10 and end 14, the 10th is start, the 14th is end, the 11th to 13th are
                    // middle, and all other days are labels. If end precedes start, no day is both
                    // after start and before end, so only the two endpoints are marked.
                    if (range.start == range.end && range.start == day.date) {
                        SelectedDayItem
                    } else if (range.start == day.date) {
                        RangeStartDayItem
                    } else if (range.end == day.date) {
                        RangeEndDayItem
                    } else if (day.date.isAfter(range.start) && day.date.isBefore(range.end)) {
                        RangeMiddleDayItem
                    } else {
                        LabelDayItem
                    }
                } ?: LabelDayItem
            } else {
                HiddenDayItem
            }
        }
    }
}
