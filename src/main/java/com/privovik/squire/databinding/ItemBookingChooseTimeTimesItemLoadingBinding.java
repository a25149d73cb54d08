/*
 * Binds a loading time slot: inflate builds item_booking_choose_time_times_item_loading, adds it
 * to the parent if attach is true, and wraps the root as a plain View with no cast or child
 * lookup, so any root type is accepted.
 */
package com.privovik.squire.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemBookingChooseTimeTimesItemLoadingBinding implements ViewBinding {
  public final View loadingView;

  public ItemBookingChooseTimeTimesItemLoadingBinding(View loadingView) {
    this.loadingView = loadingView;
  }

  @Override
  public final View getRoot() {
    return loadingView;
  }

  public static ItemBookingChooseTimeTimesItemLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_time_times_item_loading, parent, false);
    if (attach) parent.addView(root);
    return new ItemBookingChooseTimeTimesItemLoadingBinding(root);
  }
}
