/*
 * Binds the calendar item: inflate builds item_booking_choose_time_calendar, optionally attaches
 * it, and passes the root to bind, which casts it to BookingChooseTimeCalendarWidget; the widget
 * is both the sole field and the root.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget;

public final class ItemBookingChooseTimeCalendarBinding implements ViewBinding {
  public final BookingChooseTimeCalendarWidget calendarWidget;

  public ItemBookingChooseTimeCalendarBinding(BookingChooseTimeCalendarWidget calendarWidget) {
    this.calendarWidget = calendarWidget;
  }

  public static ItemBookingChooseTimeCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_calendar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * bind can also wrap a view inflated elsewhere; it does no lookup, only the cast, which throws
   * ClassCastException for any other view type.
   */
  public static ItemBookingChooseTimeCalendarBinding bind(View rootView) {
    return new ItemBookingChooseTimeCalendarBinding((BookingChooseTimeCalendarWidget) rootView);
  }

  @Override
  public final View getRoot() {
    return calendarWidget;
  }
}
