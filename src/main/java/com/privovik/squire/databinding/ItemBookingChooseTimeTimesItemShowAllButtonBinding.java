/*
 * Binds the show-all button of the times list: inflate builds
 * item_booking_choose_time_times_item_show_all_button, optionally attaches it, and pairs the
 * ConstraintLayout root with the showAllText child found by id.
 */
package com.privovik.squire.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBookingChooseTimeTimesItemShowAllButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView showAllText;

  public ItemBookingChooseTimeTimesItemShowAllButtonBinding(ConstraintLayout rootView,
      TextView showAllText) {
    this.rootView = rootView;
    this.showAllText = showAllText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeTimesItemShowAllButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_time_times_item_show_all_button, parent, false);
    if (attach) parent.addView(root);
    // Both casts throw ClassCastException if the root or the showAllText view has another type;
    // the root is cast first.
    return new ItemBookingChooseTimeTimesItemShowAllButtonBinding((ConstraintLayout) root, (TextView) root.findViewById(com.privovik.squire.R.id.showAllText));
  }
}
