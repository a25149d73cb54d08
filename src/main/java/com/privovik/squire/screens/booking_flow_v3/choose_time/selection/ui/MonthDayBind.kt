/*
 * Binds a month-view day cell from a MonthDayItem. It sets the cell image and starts it if it is
 * animated, then gives the cell small vertical padding. It also colors the text, places an
 * optional image under it and tags the cell for auto tests.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.graphics.drawable.AnimatedVectorDrawable

import com.privovik.squire.R
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer

import com.kizitonwose.calendar.core.CalendarDay

internal val MonthDayBind: Function3<SquireViewContainer, CalendarDay, MonthDayItem, Unit> =
    { container, _, item ->
        val context = container.view.context

        val cellDrawable = item.cellImage?.toDrawable(context)

        val dayCell = container.dayCell
        dayCell.setImageDrawable(cellDrawable)
        (cellDrawable as? AnimatedVectorDrawable)?.start()

        context.resources.getDimension(R.dimen.padding_small).toInt().run {
            // The same padding_small value in whole pixels goes on top and bottom, and toInt
            // truncates, so 8.75 becomes 8.
            dayCell.setPadding(0, this, 0, this)
        }

        val textColor = item.textColor.resolve(context)

        container.textView.apply {
            setTextColor(textColor)

            val bottomDrawable = item.bottomImage?.toDrawable(context)

            // Left padding is padding_extreme_small. Top padding equals the bottom image's
            // intrinsic height, or 0 with no image, which balances the drawable below the text.
            // For example, a 12 px image gives 12 px of top padding.
            setPadding(
                resources.getDimensionPixelSize(R.dimen.padding_extreme_small),
                bottomDrawable?.intrinsicHeight ?: 0,
                0,
                0
            )

            // A null bottom image removes any compound drawable left by an earlier bind.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                bottomDrawable
            )
        }

        dayCell.setAutoTestTags(item.dayAutoTestInfoItem)
    }
