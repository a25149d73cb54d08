/*
 * Binds the time list item: the two-argument inflate builds item_booking_choose_time_list,
 * requires the timesRecyclerView child, and uses the SquireShimmerLayout root for both rootView
 * and shimmerRoot; the three-argument overload calls it and adds the root to the parent when
 * attach is true.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;
import com.privovik.squireui.list.SquireRecyclerView;

public final class ItemBookingChooseTimeListBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireRecyclerView recyclerView;

  public final SquireShimmerLayout shimmerRoot;

  public ItemBookingChooseTimeListBinding(SquireShimmerLayout rootView,
      SquireRecyclerView recyclerView, SquireShimmerLayout shimmerRoot) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shimmerRoot = shimmerRoot;
  }

  public static ItemBookingChooseTimeListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_list, parent, false);
    SquireRecyclerView recyclerView =
        (SquireRecyclerView) ViewBindings.findChildViewById(root, R.id.timesRecyclerView);
    // A missing recycler fails with a NullPointerException naming the id's full resource name, so
    // no binding with a null list is returned.
    if (recyclerView == null) {
      String missingId = root.getResources().getResourceName(R.id.timesRecyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the recycler check, so a missing recycler is reported even when the
    // root type is also wrong.
    SquireShimmerLayout shimmerRoot = (SquireShimmerLayout) root;
    return new ItemBookingChooseTimeListBinding(shimmerRoot, recyclerView, shimmerRoot);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    ItemBookingChooseTimeListBinding binding = inflate(inflater, parent);
    if (attach) parent.addView(binding.rootView);
    return binding;
  }
}
