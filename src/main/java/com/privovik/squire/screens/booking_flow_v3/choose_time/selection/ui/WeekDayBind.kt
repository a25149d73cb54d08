/*
 * Binds a week-view day cell from a WeekDayItem. It sets the image, text color, bottom image and
 * auto-test tags as the month bind does, but uses zero cell padding and no left text padding.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.graphics.drawable.AnimatedVectorDrawable

import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer

import com.kizitonwose.calendar.core.CalendarDay

internal val WeekDayBind: Function3<SquireViewContainer, CalendarDay, WeekDayItem, Unit> =
    { container, _, item ->
        val context = container.view.context

        val cellDrawable = item.cellImage?.toDrawable(context)

        val dayCell = container.dayCell
        dayCell.setImageDrawable(cellDrawable)
        (cellDrawable as? AnimatedVectorDrawable)?.start()

        dayCell.setPadding(0, 0, 0, 0)

        val textColor = item.textColor.resolve(context)

        container.textView.apply {
            setTextColor(textColor)

            val bottomDrawable = item.bottomImage?.toDrawable(context)

            // Top padding matches the bottom image height, or 0 when there is none, so a 10 px
            // image yields 10 px above the text.
            setPadding(
                0,
                bottomDrawable?.intrinsicHeight ?: 0,
                0,
                0
            )

            // Passing a null bottom image removes a drawable set by an earlier bind of this text
            // view.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                bottomDrawable
            )
        }

        dayCell.setAutoTestTags(item.dayAutoTestInfoItem)
    }
