package com.privovik.squireui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.privovik.squireui.inputs.SquireDateLabelInput;
import com.privovik.squireui.widgets.calendar.RangeCalendarView;
import com.google.android.material.textview.MaterialTextView;
import com.kizitonwose.calendarview.CalendarView;

import androidx.viewbinding.ViewBinding;

public final class WidgetRangeCalendarBinding implements ViewBinding {
  public final RangeCalendarView rootView;

  public final MaterialTextView titleView;

  /**
   * Only the root and title views are kept; the calendar, arrow icons and date inputs are accepted
   * but not stored, so they cannot be reached through this binding.
   */
  public WidgetRangeCalendarBinding(final RangeCalendarView rootView,
      final CalendarView rangeCalendarCalendar,
      final ImageView rangeCalendarPreviousIcon, final ImageView rangeCalendarNextIcon,
      final MaterialTextView titleView, final SquireDateLabelInput startDateInput,
      final SquireDateLabelInput endDateInput) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
