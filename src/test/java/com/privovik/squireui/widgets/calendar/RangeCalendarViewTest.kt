/*
 * Lays out a real RangeCalendarView for a single month and clicks day cells found by their text,
 * recording what onDayClicked receives. The item provider returns a fixed range inside March for
 * any request. setupDays is given the SquireViewContainer constructor before the calendar is set
 * up for that month, starting on Monday. Measuring at 1080 px wide and up to 2400 px high gives
 * every day cell a view to find.
 */
package com.privovik.squireui.widgets.calendar

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovik.common.time.LocalDateRange
import com.privovik.squireui.R
import com.privovik.squireui.widgets.calendar.delegates.LabelDayItem
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * March 2026 laid out from Monday: its grid ends with April 1-12, which belong to another month
 * and so can't be picked.
 */
@RunWith(RobolectricTestRunner::class)
class RangeCalendarViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Walks the view tree depth first and returns the parent of each day-text view whose text
     * matches, since that parent is what the test clicks; results keep tree order.
     */
    private fun dayViews(view: View, text: String): List<View> = when {
        view is TextView && view.id == R.id.calendar_day_text && view.text == text -> listOf(view.parent as View)
        view is ViewGroup -> (0 until view.childCount).flatMap { dayViews(view.getChildAt(it), text) }
        else -> emptyList()
    }

    @Test
    fun daysOfTheMonthAreSelectableAndDaysOfOtherMonthsAreNot() {
        val clicks = mutableListOf<Pair<LocalDate, DayItem>>()
        val widget = RangeCalendarView(activity).apply {
            itemProvider = RangeCalendarView.RangeDataProvider { LocalDateRange(LocalDate.of(2026, 3, 10), LocalDate.of(2026, 3, 12)) }
            onDayClicked = { date, item -> clicks += date to item }
            setupDays(::SquireViewContainer)
            calendarView.setup(YearMonth.of(2026, 3), YearMonth.of(2026, 3), DayOfWeek.MONDAY)
        }
        activity.setContentView(widget)
        widget.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.AT_MOST))
        widget.layout(0, 0, widget.measuredWidth, widget.measuredHeight)

        // Destructuring takes the first two matches, and in tree order March 1 comes before the
        // trailing April 1.
        val (marchFirst, aprilFirst) = dayViews(widget, "1")
        marchFirst.performClick()
        aprilFirst.performClick()

        assertEquals(listOf<Pair<LocalDate, DayItem>>(LocalDate.of(2026, 3, 1) to LabelDayItem), clicks)
    }
}
