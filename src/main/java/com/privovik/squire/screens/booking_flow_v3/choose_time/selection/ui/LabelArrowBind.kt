/*
 * Binds a label-arrow cell by showing the drawable from the shared reference, clearing the cell's
 * padding and blanking its text.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.graphics.drawable.Drawable

import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer

import kotlin.jvm.internal.Ref

import com.kizitonwose.calendar.core.CalendarDay

internal class LabelArrowBind(
    private val drawableRef: Ref.ObjectRef<Drawable?>
) : Function3<SquireViewContainer, CalendarDay, LabelArrowItem, Unit> {

    /**
     * The element stays null until LabelArrowInit stores its drawable, so the init block must run
     * before this bind for the arrow to appear.
     */
    override fun invoke(container: SquireViewContainer, day: CalendarDay, item: LabelArrowItem) {
        // Drawable was loaded once by LabelArrowInit
        val drawable = drawableRef.element

        val dayCell = container.dayCell
        dayCell.setImageDrawable(drawable)
        // Every side is set explicitly so padding from another bind of the same view, such as
        // MonthDayBind's vertical padding, does not carry over.
        dayCell.setPadding(0, 0, 0, 0)

        // Clears any text left on the view by an earlier bind.
        container.textView.text = ""
    }
}
