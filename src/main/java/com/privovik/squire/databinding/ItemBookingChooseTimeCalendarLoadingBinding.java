/*
 * Binds the calendar loading placeholder: inflate builds
 * item_booking_choose_time_calendar_loading, adds it to the parent when attach is true, and stores
 * the SquireShimmerLayout root in both rootView and shimmerLayout, so the two fields refer to one
 * view.
 */
package com.privovik.squire.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

public final class ItemBookingChooseTimeCalendarLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingChooseTimeCalendarLoadingBinding(SquireShimmerLayout rootView,
      SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeCalendarLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_time_calendar_loading, parent, false);
    if (attach) parent.addView(root);
    // No child lookup takes place; the single cast of the root decides success.
    return new ItemBookingChooseTimeCalendarLoadingBinding((SquireShimmerLayout) root, (SquireShimmerLayout) root);
  }
}
