package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

/**
 * Shimmer loading row with one inner placeholder view.
 */
public final class ItemBookingChooseTimeGroupApptApptInfoLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final View infoView;

  public ItemBookingChooseTimeGroupApptApptInfoLoadingBinding(SquireShimmerLayout rootView,
      View infoView) {
    this.rootView = rootView;
    this.infoView = infoView;
  }

  /**
   * The shimmer layout is the root; infoView is only a child reference.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
