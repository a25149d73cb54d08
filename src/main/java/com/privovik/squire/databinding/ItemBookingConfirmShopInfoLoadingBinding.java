package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

/**
 * Loading placeholder with separate root and shimmer references.
 */
public final class ItemBookingConfirmShopInfoLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingConfirmShopInfoLoadingBinding(SquireShimmerLayout rootView,
      SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Returns rootView; shimmerLayout is not used here.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
