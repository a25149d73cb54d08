package com.privovik.squireui.widgets.calendar.delegates

import android.content.Context
import com.kizitonwose.calendar.core.CalendarDay
import com.privovik.squireui.widgets.calendar.DayItem

/**
 * One delegate of a calendar widget: the days whose item the predicate accepts are drawn by
 * bindBlock. initBlock runs once, on the first bind, with the calendar's Context.
 */
class SquireDelegateBinder(val predicate: (DayItem) -> Boolean) {
    var initBlock: (Context) -> Unit = {}
    var bindBlock: (SquireViewContainer, CalendarDay, Nothing) -> Unit = { _, _, _ -> }
    private var initialized = false

    fun bind(container: SquireViewContainer, day: CalendarDay, item: DayItem) {
        if (!initialized) {
            initBlock(container.view.context)
            initialized = true
        }
        // The predicate picked this binder for the item, so the item has the bind block's type.
        @Suppress("UNCHECKED_CAST")
        (bindBlock as (SquireViewContainer, CalendarDay, DayItem) -> Unit)(container, day, item)
    }
}
