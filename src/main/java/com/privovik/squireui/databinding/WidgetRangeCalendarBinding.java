/*
 * Gives typed access to the range calendar layout's views. inflate puts the layout into a parent
 * and passes that parent to bind, which casts it to RangeCalendarView and looks up the calendar,
 * the arrow icons, the title and the two date inputs by id. getRoot returns the cast root, so the
 * parent handed to inflate must itself be a RangeCalendarView.
 */
package com.privovik.squireui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privovik.squireui.R;
import com.privovik.squireui.inputs.SquireDateLabelInput;
import com.privovik.squireui.widgets.calendar.RangeCalendarView;
import com.google.android.material.textview.MaterialTextView;
import com.kizitonwose.calendar.view.CalendarView;

import androidx.viewbinding.ViewBinding;

public final class WidgetRangeCalendarBinding implements ViewBinding {
  public final RangeCalendarView rootView;

  public final MaterialTextView titleView;

  public final CalendarView calendar;

  public final ImageView previous;

  public final ImageView next;

  public final MaterialTextView datesTitle;

  public final SquireDateLabelInput startDate;

  public final SquireDateLabelInput endDate;

  public WidgetRangeCalendarBinding(final RangeCalendarView rootView,
      final CalendarView rangeCalendarCalendar,
      final ImageView rangeCalendarPreviousIcon, final ImageView rangeCalendarNextIcon,
      final MaterialTextView titleView, final SquireDateLabelInput startDateInput,
      final SquireDateLabelInput endDateInput) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.calendar = rangeCalendarCalendar;
    this.previous = rangeCalendarPreviousIcon;
    this.next = rangeCalendarNextIcon;
    // The same view passed as titleView is stored here too, so titleView and datesTitle refer to
    // one object.
    this.datesTitle = titleView;
    this.startDate = startDateInput;
    this.endDate = endDateInput;
  }

  /**
   * With a non-null parent the two-argument inflate attaches the layout to it; bind then casts
   * that parent, so a parent of any other type throws ClassCastException.
   */
  public static WidgetRangeCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    inflater.inflate(R.layout.widget_range_calendar, parent);
    return bind(parent);
  }

  /**
   * findViewById gives null for an id not present under rootView, and that null is stored in the
   * matching field.
   */
  public static WidgetRangeCalendarBinding bind(View rootView) {
    return new WidgetRangeCalendarBinding((RangeCalendarView) rootView,
        rootView.findViewById(R.id.calendar), rootView.findViewById(R.id.previous),
        rootView.findViewById(R.id.next), rootView.findViewById(R.id.datesTitle),
        rootView.findViewById(R.id.startDate), rootView.findViewById(R.id.endDate));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
