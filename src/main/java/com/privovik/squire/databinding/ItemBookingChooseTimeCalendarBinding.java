package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget;

/**
 * Binding whose only view is the calendar widget.
 */
public final class ItemBookingChooseTimeCalendarBinding implements ViewBinding {
  public final BookingChooseTimeCalendarWidget calendarWidget;

  public ItemBookingChooseTimeCalendarBinding(BookingChooseTimeCalendarWidget calendarWidget) {
    this.calendarWidget = calendarWidget;
  }

  /**
   * The calendar widget is the root, so there is no separate container.
   */
  @Override
  public final View getRoot() {
    return calendarWidget;
  }
}
