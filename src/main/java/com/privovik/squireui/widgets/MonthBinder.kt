/*
 * Fills a calendar month header with weekday labels: create wraps the header view in a
 * MonthViewContainer, and bind writes one label into each child of its days container. The weekday
 * order is cached in daysOfWeek and shared by every container this binder fills, and it is rebuilt
 * only when the provider reports a different first day.
 */
package com.privovik.squireui.widgets

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

class MonthBinder @JvmOverloads constructor(
    private val firstDayOfWeekProvider: () -> DayOfWeek = { WeekFields.of(Locale.getDefault()).firstDayOfWeek },
    private val dayOfWeekFormatter: (DayOfWeek, position: Int) -> String = { dayOfWeek, _ ->
        dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault())
    }
): MonthHeaderFooterBinder<ViewContainer> {

    private var daysOfWeek: Array<DayOfWeek>? = null

    override fun create(view: View): ViewContainer = MonthViewContainer(view)

    override fun bind(holder: ViewContainer, data: CalendarMonth) {
        val container = (holder as MonthViewContainer).daysContainer

        // The tag marks a container as filled, and only its null check is read, so each container
        // is labelled once and later binds, even for other months, leave it unchanged.
        if (container.tag == null) {
            container.tag = data.yearMonth
            val childCount = container.childCount
            val firstDayOfWeek = firstDayOfWeekProvider()
            if (daysOfWeek == null || firstDayOfWeek != daysOfWeek!![0]) {
                // Rotates the enum order, which starts at MONDAY: for SUNDAY (ordinal 6) the
                // slices are [SUNDAY] and [MONDAY..SATURDAY], so SUNDAY comes first.
                daysOfWeek = DayOfWeek.values().let {
                    if (firstDayOfWeek != it[0]) {
                        val newIt = it.sliceArray(firstDayOfWeek.ordinal..it.indices.last)
                        val secondIt = it.sliceArray(0 until firstDayOfWeek.ordinal)
                        return@let newIt + secondIt
                    } else {
                        it
                    }
                }
            }
            // Child i gets day i, so the container must hold no more than seven children, and each
            // one must be a TextView.
            repeat(childCount) {i ->
                (container.getChildAt(i) as TextView).text = dayOfWeekFormatter(daysOfWeek!![i], i)
            }

        }
    }
}
