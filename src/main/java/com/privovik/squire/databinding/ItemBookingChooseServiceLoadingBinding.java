/*
 * Binds the loading placeholder for choosing a service: inflate builds
 * item_booking_choose_service_loading, adds it to the parent on request, and returns a binding
 * whose root is the MaterialCardView and whose shimmerLayout is found by id beneath it.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;
import com.google.android.material.card.MaterialCardView;

public final class ItemBookingChooseServiceLoadingBinding implements ViewBinding {
  public final MaterialCardView cardView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingChooseServiceLoadingBinding(MaterialCardView cardView,
      SquireShimmerLayout shimmerLayout) {
    this.cardView = cardView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  public final View getRoot() {
    return cardView;
  }

  public static ItemBookingChooseServiceLoadingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_service_loading, parent, false);
    if (attachToParent) parent.addView(rootView);
    // A layout root that is not a MaterialCardView makes this cast throw ClassCastException.
    return new ItemBookingChooseServiceLoadingBinding((MaterialCardView) rootView, rootView.findViewById(com.privovik.squire.R.id.shimmerLayout));
  }
}
