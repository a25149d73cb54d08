/*
 * Binds a hidden day by painting its text in the color resolved earlier and tagging the cell for
 * tests.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import com.kizitonwose.calendar.core.CalendarDay
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import kotlin.jvm.internal.Ref

internal class HiddenDayBind(
    private val colorRef: Ref.IntRef
) : Function3<SquireViewContainer, CalendarDay, HiddenDayItem, Unit> {

    override fun invoke(
        viewCon: SquireViewContainer,
        calendarDay: CalendarDay,
        item: HiddenDayItem
    ) {
        // This reads the shared ref, so the init block must run first; until then the ref holds 0.
        val color = this.colorRef.element

        viewCon.textView.setTextColor(color)

        //auto test tags
        viewCon.dayCell.setAutoTestTags(item.dayAutoTestInfoItem)
    }
}
