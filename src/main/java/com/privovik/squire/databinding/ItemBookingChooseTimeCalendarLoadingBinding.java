package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

/**
 * Binding for a shimmer loading placeholder, keeping the root and shimmer references as separate
 * fields.
 */
public final class ItemBookingChooseTimeCalendarLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingChooseTimeCalendarLoadingBinding(SquireShimmerLayout rootView,
      SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Returns rootView, not shimmerLayout, though callers may pass the same view for both.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
