/*
 * Binds the group appointment info loading placeholder: inflate builds
 * item_booking_choose_time_group_appt_appt_info_loading, optionally attaches it, and keeps the
 * SquireShimmerLayout root plus the infoView child found by id.
 */
package com.privovik.squire.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

public final class ItemBookingChooseTimeGroupApptApptInfoLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final View infoView;

  public ItemBookingChooseTimeGroupApptApptInfoLoadingBinding(SquireShimmerLayout rootView,
      View infoView) {
    this.rootView = rootView;
    this.infoView = infoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeGroupApptApptInfoLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_time_group_appt_appt_info_loading, parent, false);
    if (attach) parent.addView(root);
    // infoView is typed as a plain View, so any view with that id is accepted; only the root is
    // cast.
    return new ItemBookingChooseTimeGroupApptApptInfoLoadingBinding((SquireShimmerLayout) root, root.findViewById(com.privovik.squire.R.id.infoView));
  }
}
