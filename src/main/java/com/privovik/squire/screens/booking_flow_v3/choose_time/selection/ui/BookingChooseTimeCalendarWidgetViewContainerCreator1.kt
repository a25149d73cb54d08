/*
 * Calling this singleton with a View builds a new SquireViewContainer, because its function type
 * delegates to that class's constructor reference.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui

import android.view.View

import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer

internal object BookingChooseTimeCalendarWidgetViewContainerCreator1 :
  (View) -> SquireViewContainer by (::SquireViewContainer)
