/*
 * Checks the time step's calendar widget inside an activity, and the data provider behind its
 * days. The first test renders a month, lays the widget out, finds the 15th's cell by its day text
 * and clicks it before and after setting dayClickBlocker. The second test asks the provider for
 * yesterday's item.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovik.squire.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingChooseTimeCalendarWidgetTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val zone = ZoneId.of("America/New_York")

    /**
     * A depth-first search that returns the parent of the first day TextView with the given text,
     * which is the cell the clicks go to.
     */
    private fun dayView(view: View, text: String): View? = when {
        view is TextView && view.id == R.id.calendar_day_text && view.text == text -> view.parent as View
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dayView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun dayTapsReachTheScreenOnlyWhileNothingBlocksThem() {
        // A month ahead, so the 15th always lies after today.
        val month = YearMonth.now(zone).plusMonths(1)
        val day = month.atDay(15)
        val clicked = mutableListOf<LocalDate>()
        val widget = BookingChooseTimeCalendarWidget(activity)
        widget.setup(zone, false, object : BookingChooseTimeCalendarWidget.OnCalendarListener {
            override fun onTodayDateClicked() = Unit
            override fun onVisibleMonthUpdated(month: YearMonth) = Unit
        }, {}) { clicked += it }
        widget.render(
            setOf(BookingChooseTimeCalendarDay.WorkdayDay(day, 0.5)),
            month.atDay(20),
            BookingChooseTimeCalendarWidget.CalendarMode.Month(month)
        )
        activity.setContentView(widget)
        // The widget is measured at 1080 px wide and at most 2400 px high, then laid out, so the
        // day cells are in place before they are searched.
        widget.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.AT_MOST))
        widget.layout(0, 0, widget.measuredWidth, widget.measuredHeight)

        val cell = dayView(widget, "15")!!
        cell.performClick()
        // With a blocker set, the second click must not reach the callback, so only one date is
        // expected.
        widget.dayClickBlocker = Unit
        cell.performClick()

        assertEquals(listOf(day), clicked)
    }

    @Test
    fun pastDaysAreHiddenAndCannotBePicked() {
        val provider = BookingChooseTimeDataProvider(
            zone, { null }, { null }, { null },
            { BookingChooseTimeCalendarWidget.CalendarMode.Week(LocalDate.now(zone)) },
            { SelectedDateAnimationType.Showing }, { false }
        )
        val yesterday = LocalDate.now(zone).minusDays(1)
        val item = provider.getDayItem(com.kizitonwose.calendar.core.CalendarDay(yesterday, com.kizitonwose.calendar.core.DayPosition.MonthDate))
        // The classes are compared exactly, so a subclass of HiddenDayItem would fail.
        assertEquals(HiddenDayItem::class, item::class)
        assertEquals(false, item is com.privovik.squireui.widgets.calendar.ClickableDay)
    }
}
